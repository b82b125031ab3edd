package com.quarono.client.event;

import com.quarono.client.bean.LoginResult;

/**
 * Posted when the user has logged in, with the login answer.
 */
public class LoginEvent {

    public final LoginResult result;

    public LoginEvent(LoginResult result) {
        this.result = result;
    }
}
