package com.quarono.client.bean.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The first results of one kind of a search, under their heading.
 */
public class SearchChildBean implements Serializable {

    private String title;
    private ArrayList<SearchChildContent> result;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<SearchChildContent> getResult() {
        return result;
    }

    public void setResult(ArrayList<SearchChildContent> result) {
        this.result = result;
    }
}
