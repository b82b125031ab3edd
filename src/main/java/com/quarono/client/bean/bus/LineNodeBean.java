package com.quarono.client.bean.bus;

import java.io.Serializable;

/**
 * A stop on a line: its name, its time and the page describing it.
 */
public class LineNodeBean implements Serializable {

    private String name;
    private String time;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
