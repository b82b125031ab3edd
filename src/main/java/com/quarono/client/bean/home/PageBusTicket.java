/*
 * Same shape as PageBusSets but for tickets: a page number, a page count and that page's items,
 * stored without checks and without logic.
 */
package com.quarono.client.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recommended bus tickets.
 */
public class PageBusTicket implements Serializable {

    private int pageNo;
    private int pageCount;
    /**
     * Null until set; setResult stores the given list reference itself.
     */
    private List<BaseBusBean> result;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<BaseBusBean> getResult() {
        return result;
    }

    public void setResult(List<BaseBusBean> result) {
        this.result = result;
    }
}
