package com.bumptech.glide.util.a;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

/**
 * Contains factory methods for pools that create objects on demand and reset them on release.
 */
public final class d_2 {

    /**
     * One shared resetter serves every pool built without an explicit one.
     */
    private static final d_3<Object> a = new com.bumptech.glide.util.a.a_2();

    /**
     * Returns a synchronized list pool of size 20.
     *
     * @see #a(int)
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> a() {
        // The default capacity is 20 instances.
        return a(20);
    }

    /**
     * Returns a synchronized {@link Pools.Pool} of the given size that creates {@link java.util.List}s on
     * demand on cache misses and resets them when they are returned.
     *
     * @param size The size.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> a(int size) {
        return a(new Pools.SynchronizedPool(size),
                new com.bumptech.glide.util.a.b_2(), new com.bumptech.glide.util.a.c_2());
    }

    @NonNull
    public static <T extends c_2> Pools.Pool<T> a(int size,
            @NonNull a_2<T> factory) {
        return a(new Pools.SynchronizedPool<T>(size), factory);
    }

    @NonNull
    private static <T extends c_2> Pools.Pool<T> a(
            @NonNull Pools.Pool<T> pool, @NonNull a_2<T> factory) {
        // Pools built through this overload use the shared resetter from b().
        return a(pool, factory, d_2.<T>b());
    }

    @NonNull
    private static <T> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool,
            @NonNull a_2<T> factory, @NonNull d_3<T> resetter) {
        return new b_2<>(pool, factory, resetter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> d_3<T> b() {
        // The shared instance is declared for Object, so it accepts any T at runtime and the cast
        // is unchecked but holds.
        return (d_3<T>) a;
    }

    /**
     * A {@link Pools.Pool} that wraps another pool, creates objects with a factory on cache misses
     * and resets objects before they are returned to the wrapped pool.
     * <p>
     * <p>This class will not perform any synchronization itself, so thread-safety depends entirely
     * on the thread-safety of the provided pool and factory.
     *
     * @param <T> The type of object this Pool will pool.
     */
    private static final class b_2<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final a_2<T> a;
        private final d_3<T> b;

        b_2(@NonNull Pools.Pool<T> pool,
                @NonNull a_2<T> factory,
                @NonNull d_3<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            T result = c.acquire();
            if (result == null) {
                // The factory runs only when the wrapped pool is empty. Logging happens only when
                // the tag is loggable at VERBOSE.
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Objects from the pool and new objects are both marked as acquired before they are
            // handed out.
            if (result instanceof c_2) {
                ((c_2) result).d().a(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The instance is marked as released, then reset, and only then handed back. A false
            // result from the wrapped pool means it was not kept, although it was already reset.
            if (instance instanceof c_2) {
                ((c_2) instance).d().a(true);
            }
            b.a(instance);
            return c.release(instance);
        }
    }

    /**
     * Allows creating objects on demand for a {@link Pools.Pool}.
     *
     * @param <T> The type of object that will be created.
     */
    public interface a_2<T> {
        T a();
    }

    /**
     * Allows resetting state of an object before it is returned to the pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface d_3<T> {
        void a(@NonNull T object);
    }

    /**
     * An object whose state verifier is marked on acquire and release.
     */
    public interface c_2 {
        @NonNull
        g d();
    }
}
