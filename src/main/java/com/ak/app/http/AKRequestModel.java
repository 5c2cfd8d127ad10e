/*
 * Builds the request body that every endpoint takes. It holds the payload plus the token and uid,
 * and is turned into JSON and then Base64 for the single form field.
 */
package com.ak.app.http;

import android.util.Base64;

import com.ak.app.model.AkUserManager;
import com.hs.suite.utils.JsonUtils;

import java.nio.charset.StandardCharsets;

/**
 * A request body: the request object with the login's token and uid.
 */
public class AKRequestModel<T> {
    public String token;
    public String uid;
    public T data;

    public AKRequestModel(T data) {
        // Token and uid are read once, when the object is built, so build it after login and just
        // before the request; a later login does not change an object already built.
        AkUserManager userManager = AkUserManager.getInstance();
        this.token = userManager.getToken();
        this.uid = userManager.getUid();
        this.data = data;
    }

    /**
     * Base64 (NO_WRAP) of the UTF-8 JSON, sent as the form field "data".
     */
    public String toEncryptString() {
        // NO_WRAP keeps the Base64 on one line, so no line breaks enter the form value.
        return Base64.encodeToString(JsonUtils.toJson(this).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
