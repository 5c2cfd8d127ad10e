package com.bumptech.glide.util.a;

/**
 * Tracks whether a pooled object is released, so releasing it twice is caught.
 */
public class g {
    private volatile boolean a;

    /**
     * Marks the object as released (true) or acquired (false). Releasing an object that is
     * already released throws.
     */
    public void a(boolean released) {
        if (released && a) {
            throw new IllegalStateException("Already released");
        }
        a = released;
    }
}
