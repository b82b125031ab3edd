package com.quarono.client.bean;

import java.util.ArrayList;

/**
 * Envelope whose payload is a list. The list is only meaningful when {@link #available()} is true.
 *
 * @param <T> element type
 */
public class CommonListBean<T> extends BaseBean {

    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
