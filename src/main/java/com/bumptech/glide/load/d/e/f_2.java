package com.bumptech.glide.load.d.e;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the transcoders registered for pairs of decode and transcode classes.
 */
public class f_2 {
    /**
     * Lookups return the first matching entry, so registration order decides which transcoder wins
     * when entries overlap.
     */
    private final List<a_2<?, ?>> a = new ArrayList<>();

    /**
     * Returns the first transcoder registered to convert from {@code decodeClass} to
     * {@code transcodeClass}, or the unit transcoder if {@code transcodeClass} is assignable from
     * {@code decodeClass}.
     *
     * @param decodeClass    The input class that will be converted.
     * @param transcodeClass The output class that the decoded input will be converted to.
     */
    @NonNull
    public synchronized <Z, R> e_2<Z, R> a(@NonNull Class<Z> decodeClass,
            @NonNull Class<R> transcodeClass) {
        // This check runs before the registry, so a registered entry is never used when the
        // requested type is already a supertype of the decode type.
        if (transcodeClass.isAssignableFrom(decodeClass)) {
            @SuppressWarnings("unchecked") // Casting to result type.
            e_2<Z, R> result = (e_2<Z, R>) g.a();
            return result;
        }

        for (a_2<?, ?> entry : a) {
            if (entry.a(decodeClass, transcodeClass)) {
                @SuppressWarnings("unchecked") // The entry matches both classes.
                e_2<Z, R> result = (e_2<Z, R>) entry.c;
                return result;
            }
        }
        // An unmatched pair throws; this method never returns null.
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + decodeClass + " to " + transcodeClass);
    }

    /**
     * Adds a new transcoder to the end of the list of registered transcoders.
     *
     * @param decodeClass    The input class that will be converted.
     * @param transcodeClass The output class the decoded input will be converted to.
     * @param transcoder     The transcoder to be registered.
     */
    public synchronized <Z, R> void a(@NonNull Class<Z> decodeClass,
            @NonNull Class<R> transcodeClass,
            @NonNull e_2<Z, R> transcoder) {
        // Appended at the end, so a later overlapping registration never shadows an earlier one in
        // a(Class, Class).
        a.add(new a_2<>(decodeClass, transcodeClass, transcoder));
    }

    /**
     * Returns a list of classes that the given class is registered to transcode to.
     *
     * @param decodeClass    The class being transcoded from.
     * @param transcodeClass The class being transcoded to.
     */
    @NonNull
    public synchronized <Z, R> List<Class<R>> b(@NonNull Class<Z> decodeClass,
            @NonNull Class<R> transcodeClass) {
        // Empty when nothing matches; this method never throws.
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(decodeClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }
        for (a_2<?, ?> entry : a) {
            if (entry.a(decodeClass, transcodeClass)) {
                // The same class is added once per matching entry, so the list may hold
                // duplicates.
                transcodeClasses.add(transcodeClass);
            }
        }
        return transcodeClasses;
    }

    private static final class a_2<Z, R> {
        private final Class<Z> a;
        private final Class<R> b;
        final e_2<Z, R> c;

        a_2(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass,
                @NonNull e_2<Z, R> transcoder) {
            this.a = fromClass;
            this.b = toClass;
            this.c = transcoder;
        }

        public boolean a(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
            // The registered input type must accept the given class, and the registered output
            // type must fit the requested one. Example: an entry from Object to String matches a
            // request from Integer to CharSequence.
            return a.isAssignableFrom(fromClass) && toClass.isAssignableFrom(b);
        }
    }
}
