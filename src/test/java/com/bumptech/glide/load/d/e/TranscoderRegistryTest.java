package com.bumptech.glide.load.d.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Job 18: glide's transcoder registry lookup. */
@RunWith(RobolectricTestRunner.class)
public class TranscoderRegistryTest {
    @Test
    public void lookupFindsRegisteredUnitOrThrows() {
        f_2 registry = new f_2();
        e_2<Integer, String> toText = String::valueOf;
        registry.a(Integer.class, String.class, toText);
        registry.a(Number.class, String.class, n -> "n");
        assertSame(toText, registry.a(Integer.class, String.class));
        assertSame(toText, registry.a(Integer.class, CharSequence.class));
        assertEquals("n", registry.a(Long.class, String.class).a(5L));
        assertEquals(7, (int) registry.a(Integer.class, Number.class).a(7));
        assertEquals(Arrays.asList(CharSequence.class, CharSequence.class), registry.b(Integer.class, CharSequence.class));
        assertEquals(Collections.singletonList(Number.class), registry.b(Integer.class, Number.class));
        assertTrue(registry.b(String.class, Integer.class).isEmpty());
        try {
            registry.a(String.class, Integer.class);
            assertTrue(false);
        } catch (IllegalArgumentException expected) {
        }
    }
}
