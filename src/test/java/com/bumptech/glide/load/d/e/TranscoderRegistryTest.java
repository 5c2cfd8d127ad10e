/*
 * Checks Glide's TranscoderRegistry lookup. The first registration whose source accepts the
 * requested resource class and whose target fits the requested transcode class is returned, so
 * Integer prefers the earlier Integer entry over Number. When the requested transcode class is
 * already a supertype of the resource class, a pass-through is returned. When nothing matches,
 * getTranscodeClasses is empty and get throws.
 */
package com.bumptech.glide.load.d.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Glide's transcoder registry lookup. */
@RunWith(RobolectricTestRunner.class)
public class TranscoderRegistryTest {
    @Test
    public void lookupFindsRegisteredUnitOrThrows() {
        TranscoderRegistry registry = new TranscoderRegistry();
        ResourceTranscoder<Integer, String> toText = (resource, options) -> new SimpleResource<>(String.valueOf(resource.get()));
        registry.register(Integer.class, String.class, toText);
        registry.register(Number.class, String.class, (resource, options) -> new SimpleResource<>("n"));
        // Both registrations could serve Integer; the first registered wins.
        assertSame(toText, registry.get(Integer.class, String.class));
        // String is a CharSequence, so the String-producing entry also answers a CharSequence
        // request.
        assertSame(toText, registry.get(Integer.class, CharSequence.class));
        // Long matches only the Number entry, which always produces "n".
        assertEquals("n", registry.get(Long.class, String.class).transcode(new SimpleResource<>(5L), new Options()).get());
        Resource<Integer> seven = new SimpleResource<>(7);
        // Number is assignable from Integer, so the returned transcoder hands back the very same
        // resource instance.
        assertSame(seven, registry.get(Integer.class, Number.class).transcode(seven, new Options()));
        // Both registrations match, and each is reported as the requested transcode class rather
        // than String.
        assertEquals(Arrays.asList(CharSequence.class, CharSequence.class), registry.getTranscodeClasses(Integer.class, CharSequence.class));
        assertEquals(Collections.singletonList(Number.class), registry.getTranscodeClasses(Integer.class, Number.class));
        assertTrue(registry.getTranscodeClasses(String.class, Integer.class).isEmpty());
        try {
            registry.get(String.class, Integer.class);
            // This line is reached only if get fails to throw, and it fails the test.
            assertTrue(false);
        } catch (IllegalArgumentException expected) {
        }
    }
}
