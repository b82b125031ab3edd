/*
 * Extends IAModel with a login type code, a password and an account string.
 */
package com.quarono.client.model;

public interface ILoginOperator extends IAModel {

    int getType();

    String getPassword();

    String getAccount();
}
