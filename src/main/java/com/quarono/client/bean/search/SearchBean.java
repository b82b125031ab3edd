/*
 * Bundles the three parts of one search answer; each is null until set, since the class gives no
 * defaults.
 */
package com.quarono.client.bean.search;

import com.quarono.client.ui.route.bean.BusRouteChildBean;

import java.io.Serializable;

/**
 * Home search answer: the best matching line, and the tickets and resources found.
 */
public class SearchBean implements Serializable {

    private BusRouteChildBean line;
    /**
     * tourism and resource share the SearchChildBean shape, a heading with its result list, and
     * differ only in which field holds them.
     */
    private SearchChildBean tourism;
    private SearchChildBean resource;

    public BusRouteChildBean getLine() {
        return line;
    }

    public void setLine(BusRouteChildBean line) {
        this.line = line;
    }

    public SearchChildBean getTourism() {
        return tourism;
    }

    public void setTourism(SearchChildBean tourism) {
        this.tourism = tourism;
    }

    public SearchChildBean getResource() {
        return resource;
    }

    public void setResource(SearchChildBean resource) {
        this.resource = resource;
    }
}
