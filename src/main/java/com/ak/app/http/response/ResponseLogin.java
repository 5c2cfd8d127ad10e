/*
 * Login response: uid, token and passwordState, which AkUserManager.onLoginSuccess copies into the
 * stored user.
 */
package com.ak.app.http.response;

public class ResponseLogin {
    public String uid;

    public String token;

    public int passwordState;


}
