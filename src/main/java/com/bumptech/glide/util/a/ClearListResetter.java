/*
 * Empties a list when it is released, so the next acquire gets an empty list.
 */
package com.bumptech.glide.util.a;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Empties a list before it goes back to its pool.
 */
final class ClearListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override
    public void reset(@NonNull List<T> object) {
        // Clearing keeps the list object for reuse but drops its references to the old elements.
        object.clear();
    }
}
