package com.quarono.client.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class CustomerAge implements Serializable {
    private int geAge;
    private String prompt;

    /**
     * Each call builds a new Gson, and a null input yields null.
     */
    public static CustomerAge objectFromData(String str) {

        return new Gson().fromJson(str, CustomerAge.class);
    }

    public int getGeAge() {
        return geAge;
    }

    public void setGeAge(int geAge) {
        this.geAge = geAge;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * Two ages are equal when geAge and prompt both match. Null or any other type is not equal,
     * and a null prompt matches only a null prompt.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomerAge)) return false;
        CustomerAge other = (CustomerAge) o;
        return this.geAge == other.getGeAge()
                && (this.prompt == null ? other.getPrompt() == null : this.prompt.equals(other.getPrompt()));
    }

    @Override
    public int hashCode() {
        return 31 * geAge + (prompt == null ? 0 : prompt.hashCode());
    }
}
