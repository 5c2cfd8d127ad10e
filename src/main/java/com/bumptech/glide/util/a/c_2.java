package com.bumptech.glide.util.a;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Empties a list before it goes back to its pool.
 */
final class c_2<T> implements d_2.d_3<List<T>> {
    @Override
    public void a(@NonNull List<T> object) {
        object.clear();
    }
}
