/*
 * Describes one area in two ways: as a row of the tb_areas table through ORMLite's @DatabaseTable
 * and @DatabaseField annotations, and as a JSON object parsed by objectFromData with Gson. Each of
 * the six string fields is one column with a plain getter and setter. Getters return stored values
 * unchanged, so any of them may be null.
 */
package com.quarono.client.bean.home;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_areas")
public class Areas implements Serializable {

    /**
     * A fixed serial version keeps Java-serialized instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1323111074073967886L;
    @DatabaseField
    private String areaId;
    @DatabaseField
    private String areaName;
    @DatabaseField
    private String picUrl;
    @DatabaseField
    private String status;
    @DatabaseField
    private String statusDesc;
    @DatabaseField
    private String describe;

    /**
     * Builds a new Gson for each call. Gson returns null for null input and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static Areas objectFromData(String str) {

        return new Gson().fromJson(str, Areas.class);
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getDescribe() {
        return describe;
    }


    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
