package com.quarono.client.ui.busline;

import java.io.Serializable;

/**
 * A destination on a line, with its guide page. overTwo is set by the client when the line has
 * more than two destinations.
 */
public class DestinationsBean implements Serializable {

    private String name;
    private String description;
    private String strategyUrl;
    private boolean overTwo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }

    public boolean isOverTwo() {
        return overTwo;
    }

    public void setOverTwo(boolean overTwo) {
        this.overTwo = overTwo;
    }
}
