/*
 * Holds the options for one search request: which kind of search to run, the keyword, a list of
 * child entries, a title and a product type. Both build overloads fill fields on this same
 * instance and return it, so a caller can create and populate the object in one chain.
 */
package com.quarono.client.bean.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 构建searchbean
 */
public class SearchBusOrResourceOptions implements Serializable {
    //车票还是资源还是统一搜索
    private String type;
    //关键词
    private String keyword;
    //孩子列表
    private ArrayList<SearchChildContent> searchChildContents;
    //搜索主题
    private String searchTitle;
    //产品类型
    private String productType;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<SearchChildContent> getSearchChildContents() {
        return searchChildContents;
    }

    public void setSearchChildContents(ArrayList<SearchChildContent> searchChildContents) {
        this.searchChildContents = searchChildContents;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Overwrites type, keyword and the child list on this instance instead of making a new one;
     * searchTitle and productType keep whatever they held before.
     */
    public SearchBusOrResourceOptions build(String type, String keyword, ArrayList<SearchChildContent> searchChildContents) {
        this.type = type;
        this.keyword = keyword;
        this.searchChildContents = searchChildContents;
        return this;
    }

    /**
     * Runs the three-argument build first and then sets productType, so all four fields are set on
     * the same object that is returned.
     */
    public SearchBusOrResourceOptions build(String type, String keyword, ArrayList<SearchChildContent> searchChildContents, String productType) {
        this.build(type, keyword, searchChildContents);
        this.productType = productType;
        return this;
    }
}
