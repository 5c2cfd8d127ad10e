package com.bumptech.glide.util.a;

import androidx.annotation.NonNull;

/**
 * The shared resetter for pools built without one: pooled objects are handed back unchanged.
 */
final class a_2 implements d_2.d_3<Object> {
    @Override
    public void a(@NonNull Object object) {
        // Nothing to reset.
    }
}
