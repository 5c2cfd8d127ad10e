package com.bumptech.glide.util.a;

/**
 * Records whether a pooled object is released.
 */
public class g {
    private volatile boolean a;

    /**
     * Marks the object as released (true) or acquired (false).
     */
    public void a(boolean released) {
        a = released;
    }
}
