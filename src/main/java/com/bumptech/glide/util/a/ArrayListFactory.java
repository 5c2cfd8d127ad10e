/*
 * Supplies a new empty ArrayList each time a list pool is empty.
 */
package com.bumptech.glide.util.a;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates an empty {@link ArrayList} whenever a list pool has none to hand out.
 */
final class ArrayListFactory<T> implements FactoryPools.Factory<List<T>> {
    @NonNull
    @Override
    public List<T> create() {
        // Every call returns a distinct list.
        return new ArrayList<>();
    }
}
