/*
 * Mutable, Serializable holder of the logged-in user's profile, with every field a String reached
 * only through plain getters and setters that do no checking, so the profile can be passed or
 * stored as a single object.
 */
package com.quarono.client.bean;

import java.io.Serializable;

/**
 * The logged-in user's profile.
 */
public class User implements Serializable {

    /**
     * A String id, unlike the long ids of the bus beans.
     */
    private String id;
    /**
     * Sits beside the profile fields; LoginResult also carries a token, and nothing here keeps the
     * two in step.
     */
    private String token;
    private String mobile;
    private String nickName;
    private String avatar;
    private String email;
    /**
     * Kept as text with no date format enforced here, so parse it where a date is needed.
     */
    private String birthDay;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String gender;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
