/*
 * Reply shape whose data is parsed into the endpoint's declared type T.
 */
package com.ak.app.http;

/**
 * A reply with data; code 200 is success.
 */
public class AKResponseModel<T> {
    public int code;
    public String msg;
    public T data;
}
