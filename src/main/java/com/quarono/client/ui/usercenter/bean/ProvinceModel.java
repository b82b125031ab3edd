package com.quarono.client.ui.usercenter.bean;

import java.io.Serializable;

/**
 * A province (its cities are looked up by its name).
 */
public class ProvinceModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
