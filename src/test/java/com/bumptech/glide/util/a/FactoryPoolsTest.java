/*
 * Checks Glide's FactoryPools. A miss calls the factory, release resets the object and stores it
 * up to the pool's capacity, and a later acquire hands back that stored instance.
 */
package com.bumptech.glide.util.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Glide's factory pools create on a miss, reset on release and hand objects out again. */
@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    /**
     * Poolable objects must expose a StateVerifier; a fresh one per object is enough here.
     */
    static class Pooled implements FactoryPools.Poolable {
        final StateVerifier verifier = new StateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void listPoolCreatesResetsAndReuses() {
        // The capacity of 1 makes the overflow on a second release visible.
        Pools.Pool<List<String>> pool = FactoryPools.threadSafeList(1);
        List<String> list = pool.acquire();
        assertTrue(list.isEmpty());
        list.add("x");
        // The pool is empty while the first list is out, so a second acquire creates a new list.
        assertNotSame(list, pool.acquire());
        // Release clears the list before storing it, so the next user never sees the leftover "x".
        assertTrue(pool.release(list));
        assertTrue(list.isEmpty());
        // The single slot is already taken, so release returns false and the extra list is not
        // kept.
        assertFalse(pool.release(FactoryPools.<String>threadSafeList().acquire()));
        assertSame(list, pool.acquire());
    }

    @Test
    public void poolableObjectsAreCreatedOnAMissAndReused() {
        // A one-element array acts as a counter, because the lambda cannot assign to a captured
        // local int.
        int[] created = {0};
        Pools.Pool<Pooled> pool = FactoryPools.threadSafe(2, () -> {
            created[0]++;
            return new Pooled();
        });
        Pooled first = pool.acquire();
        pool.release(first);
        assertSame(first, pool.acquire());
        // Only one factory call was made, so the second acquire was served from the pool.
        assertEquals(1, created[0]);
    }
}
