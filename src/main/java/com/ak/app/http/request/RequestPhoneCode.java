/*
 * Request for a verification code sent to phoneNumber, with type set to TYPE_LOGIN or TYPE_PASSWD.
 */
package com.ak.app.http.request;

public class RequestPhoneCode {
    public String phoneNumber;

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_PASSWD = 2;
    /**
     * "type":1,#1是登录 2是支付
     * */
    public int type;
}
