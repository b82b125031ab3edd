package com.quarono.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a paged list: the page asked for (pageNo, counted from 1), its size, the number of
 * pages the server holds (pageCount) and the rows of this page (result). The same object serves
 * as the request state: callers read pageNo/pageSize to ask for a page, then replace it with the
 * server's page.
 *
 * @param <T> row type
 */
public class PagingX<T> implements Serializable {

    /** The first page number. */
    private static final int FIRST_PAGE = 1;

    private int pageNo = FIRST_PAGE;
    private int pageSize;
    private int pageCount;
    private ArrayList<T> result = new ArrayList<>();

    public PagingX() {
    }

    public PagingX(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<T> getResult() {
        return result;
    }

    public void setResult(ArrayList<T> result) {
        this.result = result;
    }

    /**
     * True when this page holds at least one row.
     */
    public boolean isDataAvaliable() {
        return result != null && !result.isEmpty();
    }

    /**
     * Starts over: back to the first page, no known page count and no rows. The page size stays.
     * The row list is replaced rather than emptied, since a caller may still hold the old one.
     */
    public void clear() {
        pageNo = FIRST_PAGE;
        pageCount = 0;
        result = new ArrayList<>();
    }
}
