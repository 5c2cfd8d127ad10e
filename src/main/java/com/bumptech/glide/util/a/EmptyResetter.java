/*
 * Serves as the resetter for pools that have nothing to clear, leaving released objects as they
 * were.
 */
package com.bumptech.glide.util.a;

import androidx.annotation.NonNull;

/**
 * The shared resetter for pools built without one: pooled objects are handed back unchanged.
 */
final class EmptyResetter implements FactoryPools.Resetter<Object> {
    @Override
    public void reset(@NonNull Object object) {
        // Nothing to reset.
    }
}
