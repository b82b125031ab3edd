/*
 * Serializable pair of a collected item and an int kind, with plain getters and setters that store
 * any value, including a null item.
 */
package com.quarono.client.ui.usercenter.bean;

import java.io.Serializable;

/**
 * A collected item and its kind.
 */
public class Collection implements Serializable {

    private int type;
    private Favourite collection;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Favourite getCollection() {
        return collection;
    }

    public void setCollection(Favourite collection) {
        this.collection = collection;
    }
}
