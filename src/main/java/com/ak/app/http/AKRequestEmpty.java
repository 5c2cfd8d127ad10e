/*
 * Request body for endpoints that need only the caller's identity and carry no payload.
 */
package com.ak.app.http;

/**
 * A request body with only the login's token and uid (a null data is left out of the JSON).
 */
public class AKRequestEmpty extends AKRequestModel<Object> {
    public AKRequestEmpty() {
        super(null);
    }
}
