/*
 * Reply shape for endpoints that return only a status code and a message.
 */
package com.ak.app.http;

/**
 * A reply without data; code 200 is success.
 */
public class AKResponseEmpty {
    /**
     * Gson leaves this at 0 when the reply has no code field, and callers treat 0 like any other
     * non-200 failure.
     */
    public int code;
    public String msg;
}
