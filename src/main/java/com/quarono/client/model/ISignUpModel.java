/*
 * Extends IAModel with mobile, password, confirmation password and code strings for sign-up.
 */
package com.quarono.client.model;

public interface ISignUpModel extends IAModel {

    String getMobile();

    String getPassword();

    String getCode();

    String getConfirmPassword();
}
