package com.quarono.client.bean.home.destination;

import java.io.Serializable;

/**
 * A place a bus can start from or go to, in an area.
 */
public class Destination implements Serializable {

    private int id;
    private String name;
    private int areaId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
