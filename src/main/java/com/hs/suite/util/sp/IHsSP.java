/*
 * Callers stage values with put, persist them together with apply, and later read them back by
 * class with get.
 */
package com.hs.suite.util.sp;

/**
 * A named object store: values are kept as JSON.
 */
public interface IHsSP {

    /**
     * Stages the value as JSON; it is saved by apply.
     */
    void put(String key, Object value);

    /**
     * The saved value parsed as cls, or null when absent or unreadable.
     */
    <T> T get(String key, Class<T> cls);

    void apply();
}
