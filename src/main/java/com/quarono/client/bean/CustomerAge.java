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
     * Two ages are equal when geAge and prompt both match. o must be a non-null CustomerAge and
     * this prompt non-null, or the call throws.
     */
    @Override
    public boolean equals(Object o) {
        return this.geAge == ((CustomerAge) o).getGeAge() && this.prompt.equals(((CustomerAge) o).getPrompt());
    }
}
