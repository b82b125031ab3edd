/*
 * Holds both a bus search and its answer in one object: the caller sets the request fields, and
 * datas receives the buses found. Nothing clears datas when the request fields change, so a reused
 * instance keeps the previous result until setDatas replaces it.
 */
package com.quarono.client.bean.bus;

import com.quarono.client.util.RequestUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a bus search asks for and, once answered, the buses found. requestType and pageType
 * choose the endpoint (see RequestUtil.createEndPoint); type and packageType filter the result.
 */
public class SearchBusOpition implements Serializable {

    private RequestUtil.RequestType requestType;
    private int pageType;
    /**
     * Both ids are ints that read 0 when never set; nothing here tells an unset id from a real 0.
     */
    private int startId;
    private int endId;
    private String type;
    /**
     * The setter keeps the caller's list by reference without copying it, so later changes to that
     * list show up here.
     */
    private List<String> packageType;
    /**
     * Null until setDatas is called; declared as ArrayList rather than List, so callers must hand
     * over an ArrayList.
     */
    private ArrayList<OrderBusListBean> datas;

    public RequestUtil.RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestUtil.RequestType requestType) {
        this.requestType = requestType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getStartId() {
        return startId;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public int getEndId() {
        return endId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPackageType() {
        return packageType;
    }

    public void setPackageType(List<String> packageType) {
        this.packageType = packageType;
    }

    public ArrayList<OrderBusListBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<OrderBusListBean> datas) {
        this.datas = datas;
    }
}
