package com.quarono.client.event;

import com.quarono.client.bean.User;

/**
 * Posted when the user's profile changed, with the new profile.
 */
public class UserChangeEvent {

    private final User user;

    public UserChangeEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
