/*
 * One-field request payload; Gson writes it as an object with versionCode.
 */
package com.ak.app.http.request;

public class RequestUpgrade {
    public int versionCode;
}
