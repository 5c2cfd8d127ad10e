/*
 * Holds a pooled object's released flag, which FactoryPools sets on acquire and on release.
 */
package com.bumptech.glide.util.a;

/**
 * Records whether a pooled object is released.
 */
public class StateVerifier {
    /**
     * Being volatile, a write on one thread is seen by reads on other threads.
     */
    private volatile boolean released;

    /**
     * Marks the object as released (true) or acquired (false).
     */
    public void setReleased(boolean released) {
        this.released = released;
    }
}
