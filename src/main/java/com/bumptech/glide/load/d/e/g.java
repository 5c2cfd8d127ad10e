package com.bumptech.glide.load.d.e;

import androidx.annotation.NonNull;

/**
 * The transcoder used when no conversion is needed: it returns its input.
 */
public class g<Z> implements e_2<Z, Z> {
    private static final g<?> a = new g<>();

    @SuppressWarnings("unchecked")
    public static <Z> e_2<Z, Z> a() {
        return (e_2<Z, Z>) a;
    }

    @NonNull
    @Override
    public Z a(@NonNull Z toTranscode) {
        return toTranscode;
    }
}
