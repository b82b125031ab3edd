/*
 * Carries one page of customers together with a list of age rules as one serializable value with
 * plain getters and setters.
 */
package com.quarono.client.bean.seat;

import com.quarono.client.bean.Customer;
import com.quarono.client.bean.CustomerAge;
import com.quarono.client.bean.PagingX;

import java.io.Serializable;
import java.util.List;

public class CustomerManagerBean implements Serializable {

    private PagingX<Customer> customers;
    private List<CustomerAge> ageRules;

    public PagingX<Customer> getCustomers() {
        return customers;
    }

    public void setCustomers(PagingX<Customer> customers) {
        this.customers = customers;
    }

    public List<CustomerAge> getAgeRules() {
        return ageRules;
    }

    public void setAgeRules(List<CustomerAge> ageRules) {
        this.ageRules = ageRules;
    }
}
