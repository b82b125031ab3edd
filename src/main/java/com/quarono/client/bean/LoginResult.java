package com.quarono.client.bean;

import java.io.Serializable;

/**
 * Login answer: the user token. The account the user typed is attached by the client.
 */
public class LoginResult implements Serializable {

    private String token;
    private String account;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
