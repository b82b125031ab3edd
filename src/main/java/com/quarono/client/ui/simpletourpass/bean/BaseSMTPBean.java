package com.quarono.client.ui.simpletourpass.bean;

import java.io.Serializable;

/**
 * A pass card product: its name, price and where it can be used. Each subtype names its kind in
 * {@link #getType()}.
 */
public abstract class BaseSMTPBean implements Serializable {

    private long id;
    private String name;
    private String price;
    private String useAreas;

    public abstract int getType();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUseAreas() {
        return useAreas;
    }

    public void setUseAreas(String useAreas) {
        this.useAreas = useAreas;
    }
}
