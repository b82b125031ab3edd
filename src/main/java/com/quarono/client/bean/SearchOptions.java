/*
 * Collects the settings for a search screen: a content layout resource id, a search type, two
 * endpoint strings, hint text and two visibility flags. Nothing is validated or derived. Unset
 * strings read as null, the id as 0 and the flags as false.
 */
package com.quarono.client.bean;

import java.io.Serializable;

public class SearchOptions implements Serializable {
    /**
     * 内容区域的layout
     */
    private int contentResId;

    /**
     * Free text with no fixed set of allowed values here.
     */
    private String searchType;

    /**
     * Hot tags and search results each have their own endpoint string, so both must be set for a
     * screen that uses both.
     */
    private String hotTagEndPoint;

    private String searchEndPoint;

    private String searchHint;

    /**
     * Both flags default to false, so a view is hidden unless its setter is called with true.
     */
    private boolean showCancelView;

    private boolean showBackView;

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public String getHotTagEndPoint() {
        return hotTagEndPoint;
    }

    public void setHotTagEndPoint(String hotTagEndPoint) {
        this.hotTagEndPoint = hotTagEndPoint;
    }

    public String getSearchEndPoint() {
        return searchEndPoint;
    }

    public void setSearchEndPoint(String searchEndPoint) {
        this.searchEndPoint = searchEndPoint;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Returns 0 if never set, which is the int default.
     */
    public int getContentResId() {
        return contentResId;
    }

    public void setContentResId(int contentResId) {
        this.contentResId = contentResId;
    }

    public boolean isShowCancelView() {
        return showCancelView;
    }

    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }

    public boolean isShowBackView() {
        return showBackView;
    }

    public void setShowBackView(boolean showBackView) {
        this.showBackView = showBackView;
    }
}
