package com.quarono.client.bean;

import com.quarono.client.bean.Customer;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the customers picked on the customer screen back to the caller, keyed by customer id.
 */
public class CommonExtra implements Serializable {

    private Map<String, Customer> map;

    public Map<String, Customer> getMap() {
        return map;
    }

    public void setMap(Map<String, Customer> map) {
        this.map = map;
    }
}
