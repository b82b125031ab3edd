/*
 * Holds one line's id, lineName and nameDesc, together with its FunWayType list, its
 * FunWayResource list and an int resourceCount. Both lists start empty rather than null.
 */
package com.quarono.client.bean.home.funway;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已购票的资源
 */
public class PurchasedResources implements Serializable {

    private long lineId;
    private String lineName;
    private String nameDesc;
    private ArrayList<FunWayType> types=new ArrayList<>();
    private ArrayList<FunWayResource> resources=new ArrayList<>();
    /**
     * The count is stored on its own and is not derived from resources.size(), so the two can
     * differ unless whoever fills this object keeps them in step.
     */
    private int resourceCount;//该线路下会被数据中心统计的产品数量

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getNameDesc() {
        return nameDesc;
    }

    public void setNameDesc(String nameDesc) {
        this.nameDesc = nameDesc;
    }

    public long getLineId() {
        return lineId;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public ArrayList<FunWayType> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<FunWayType> types) {
        this.types = types;
    }

    public ArrayList<FunWayResource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<FunWayResource> resources) {
        this.resources = resources;
    }
}
