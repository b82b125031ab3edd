package com.quarono.client.bean;

/**
 * Envelope with a payload. The payload is only meaningful when {@link #available()} is true.
 *
 * @param <T> payload type
 */
public class CommonBean<T> extends BaseBean {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
