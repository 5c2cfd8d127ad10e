package com.bumptech.glide.util.a;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates an empty {@link ArrayList} whenever a list pool has none to hand out.
 */
final class b_2<T> implements d_2.a_2<List<T>> {
    @NonNull
    @Override
    public List<T> a() {
        return new ArrayList<>();
    }
}
