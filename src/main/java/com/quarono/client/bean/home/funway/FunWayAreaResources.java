/*
 * Describes one line (appLineName, appLineId and an abroad flag) and the content shown for it:
 * poster image URLs, a list of FunWayType entries, a list of key strings, and a map from a string
 * key to a list of FunWayResource. The three lists start empty, but the map starts null.
 */
package com.quarono.client.bean.home.funway;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FunWayAreaResources implements Serializable{
    private String appLineName;
    private long appLineId;

    /**
     * 平镜下面的海报大图
     */
    private ArrayList<String> picUrls=new ArrayList<>();


    /**
     * 景点，特色产品，美食文化，购物节目
     */
    private ArrayList<FunWayType> types =new ArrayList<>();
    /**
     * 每个钟类型下面的产品
     */
    private ArrayList<String> keys=new ArrayList<>();

    /**
     * key, 订单类型，value list<Resource>
     */
    private HashMap<String,ArrayList<FunWayResource>> resources;


    private boolean abroad;

    public ArrayList<FunWayType> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<FunWayType> types) {
        this.types = types;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    /**
     * Returns the map itself, which may be null. Looking up a key that is absent gives null, not
     * an empty list.
     */
    public HashMap<String, ArrayList<FunWayResource>> getResources() {
        return resources;
    }

    public void setResources(HashMap<String, ArrayList<FunWayResource>> resources) {
        this.resources = resources;
    }


    public String getAppLineName() {
        return appLineName;
    }

    public void setAppLineName(String appLineName) {
        this.appLineName = appLineName;
    }

    public long getAppLineId() {
        return appLineId;
    }

    public void setAppLineId(long appLineId) {
        this.appLineId = appLineId;
    }

    public ArrayList<String> getPicUrls() {
        return picUrls;
    }

    /**
     * Replaces the default empty list, so passing null here removes that default.
     */
    public void setPicUrls(ArrayList<String> picUrls) {
        this.picUrls = picUrls;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public void setAbroad(boolean abroad) {
        this.abroad = abroad;
    }
}
