package com.bumptech.glide.load.d.e;

import androidx.annotation.NonNull;

/**
 * Converts a decoded value of type Z into a value of type R.
 */
public interface e_2<Z, R> {
    @NonNull
    R a(@NonNull Z toTranscode);
}
