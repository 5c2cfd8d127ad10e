/*
 * Login request body: loginType chooses phone-code or password login through TYPE_PHONE or
 * TYPE_PASSWD.
 */
package com.ak.app.http.request;

/**
 * 登录请求
 */
public class RequestLogin {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_PASSWD = 2;

    public int loginType;

    public String mobile;

    public String password;

    public String verCode;

}
