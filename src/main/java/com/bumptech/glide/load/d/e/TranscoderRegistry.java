/*
 * Maps pairs of decode class and transcode class to the transcoder that converts between them.
 * register appends entries to one list. get returns the first entry whose classes fit, or the unit
 * transcoder when no conversion is needed. getTranscodeClasses answers the same matching question
 * without throwing. All three methods synchronize on the registry, so a registration never runs
 * while another thread is iterating the list.
 */
package com.bumptech.glide.load.d.e;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the transcoders registered for pairs of decode and transcode classes.
 */
public class TranscoderRegistry {
    /**
     * Lookups return the first matching entry, so registration order decides which transcoder wins
     * when entries overlap.
     */
    private final List<Entry<?, ?>> transcoders = new ArrayList<>();

    /**
     * Returns the first transcoder registered to convert from {@code decodeClass} to
     * {@code transcodeClass}, or the unit transcoder if {@code transcodeClass} is assignable from
     * {@code decodeClass}.
     *
     * @param decodeClass    The input class that will be converted.
     * @param transcodeClass The output class that the decoded input will be converted to.
     */
    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> get(@NonNull Class<Z> decodeClass,
            @NonNull Class<R> transcodeClass) {
        // This check runs before the registry, so a registered entry is never used when the
        // requested type is already a supertype of the decode type.
        if (transcodeClass.isAssignableFrom(decodeClass)) {
            // Worked example: decode String with transcode CharSequence takes this path, because
            // CharSequence is assignable from String.
            @SuppressWarnings("unchecked") // Casting to result type.
            ResourceTranscoder<Z, R> result = (ResourceTranscoder<Z, R>) UnitTranscoder.get();
            return result;
        }

        // The scan runs in registration order and stops at the first match.
        for (Entry<?, ?> entry : transcoders) {
            if (entry.handles(decodeClass, transcodeClass)) {
                @SuppressWarnings("unchecked") // The entry matches both classes.
                ResourceTranscoder<Z, R> result = (ResourceTranscoder<Z, R>) entry.transcoder;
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
    public synchronized <Z, R> void register(@NonNull Class<Z> decodeClass,
            @NonNull Class<R> transcodeClass,
            @NonNull ResourceTranscoder<Z, R> transcoder) {
        // Appended at the end, so a later overlapping registration never shadows an earlier one in
        // get(Class, Class).
        transcoders.add(new Entry<>(decodeClass, transcodeClass, transcoder));
    }

    /**
     * Returns a list of classes that the given class is registered to transcode to.
     *
     * @param decodeClass    The class being transcoded from.
     * @param transcodeClass The class being transcoded to.
     */
    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> decodeClass,
            @NonNull Class<R> transcodeClass) {
        // Empty when nothing matches; this method never throws.
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(decodeClass)) {
            // Returns a one-element list, and the entries are not consulted.
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }
        for (Entry<?, ?> entry : transcoders) {
            if (entry.handles(decodeClass, transcodeClass)) {
                // The same class is added once per matching entry, so the list may hold
                // duplicates.
                transcodeClasses.add(transcodeClass);
            }
        }
        return transcodeClasses;
    }

    private static final class Entry<Z, R> {
        /**
         * This is the widest input type the entry accepts; a request's decode class may be any
         * subtype of it.
         */
        private final Class<Z> fromClass;
        /**
         * This is the entry's output type; a request's transcode class may be this type or any
         * supertype of it.
         */
        private final Class<R> toClass;
        final ResourceTranscoder<Z, R> transcoder;

        Entry(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass,
                @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean handles(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
            // The registered input type must accept the given class, and the registered output
            // type must fit the requested one. Example: an entry from Object to String matches a
            // request from Integer to CharSequence.
            return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
        }
    }
}
