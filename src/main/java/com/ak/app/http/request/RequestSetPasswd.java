/*
 * Request fields for setting a password: phone number, password, verification code, type and
 * state.
 */
package com.ak.app.http.request;

public class RequestSetPasswd {

    public String phoneNumber;

    public String txPassword;

    public String verifiCode;

    public int passwordType;

    public int passwordState;
}
