/*
 * Guide section of a route: a name, a list of strategy entries and a total read from the totalNum
 * key.
 */
package com.quarono.client.bean.bus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 线路攻略bean
 */
public class LineGuideBean extends LineListBean implements Serializable {
    @SerializedName("totalNum")
    private int totalCount;
    private String name;
    List<LineStategyBean> strategy;

    public LineGuideBean() {
    }

    /**
     * A stored total of 0 counts as unset and falls back to the list size. For example, no
     * totalNum with three entries gives 3, and a null list gives 0. A nonzero total is returned
     * even if it differs from the list size.
     */
    public int getTotalCount() {
        if (totalCount == 0) {
            return strategy == null ? 0 : strategy.size();
        }
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LineStategyBean> getStrategy() {
        return strategy;
    }

    public void setStrategy(List<LineStategyBean> strategy) {
        this.strategy = strategy;
    }
}
