/*
 * Builds pools that wrap an androidx Pools.Pool. On a miss a factory creates the object, and on
 * release a resetter clears it before it goes back to the wrapped pool. For Poolable objects, the
 * StateVerifier is flagged acquired on every acquire and released on every release. Both public
 * builders wrap a SynchronizedPool, so concurrent acquire and release calls on the wrapped pool
 * are serialized, while factory.create runs outside that lock.
 */
package com.bumptech.glide.util.a;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

/**
 * Contains factory methods for pools that create objects on demand and reset them on release.
 */
public final class FactoryPools {

    /**
     * One shared resetter serves every pool built without an explicit one.
     */
    private static final Resetter<Object> EMPTY_RESETTER = new EmptyResetter();

    /**
     * Returns a synchronized list pool of size 20.
     *
     * @see #threadSafeList(int)
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // The default capacity is 20 instances.
        return threadSafeList(20);
    }

    /**
     * Returns a synchronized {@link Pools.Pool} of the given size that creates {@link java.util.List}s on
     * demand on cache misses and resets them when they are returned.
     *
     * @param size The size.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        // List pools get ClearListResetter, so a list acquired again is empty; they take the
        // three-argument build because List is not Poolable.
        return build(new Pools.SynchronizedPool(size),
                new ArrayListFactory(), new ClearListResetter());
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size,
            @NonNull Factory<T> factory) {
        // Poolable pools get the shared no-op resetter, so flipping the verifier flag is the only
        // change made on release.
        return build(new Pools.SynchronizedPool<T>(size), factory);
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> build(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        // Pools built through this overload use the shared resetter from emptyResetter().
        return build(pool, factory, FactoryPools.<T>emptyResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        // The result holds at most size idle objects; acquire never fails for lack of objects,
        // because misses are created.
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> emptyResetter() {
        // The shared instance is declared for Object, so it accepts any T at runtime and the cast
        // is unchecked but holds.
        return (Resetter<T>) EMPTY_RESETTER;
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
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        /**
         * The wrapped pool stores the idle instances.
         */
        private final Pools.Pool<T> pool;
        /**
         * The factory is called only on a miss.
         */
        private final Factory<T> factory;
        /**
         * The resetter runs on every release, before the instance is handed back.
         */
        private final Resetter<T> resetter;

        FactoryPool(@NonNull Pools.Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // androidx pools return null when they are empty, which is what triggers creation.
            T result = pool.acquire();
            if (result == null) {
                // The factory runs only when the wrapped pool is empty. Logging happens only when
                // the tag is loggable at VERBOSE.
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Objects from the pool and new objects are both marked as acquired before they are
            // handed out.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setReleased(false);
            }
            // Never null, provided the factory does not return null.
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The instance is marked as released, then reset, and only then handed back. A false
            // result from the wrapped pool means it was not kept, although it was already reset.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setReleased(true);
            }
            // Reset runs before the hand-back, so another thread can never acquire an instance
            // that has not been cleared.
            resetter.reset(instance);
            // SimplePool returns false when it is full, and the instance is then dropped;
            // releasing an instance already in the pool makes SimplePool throw, after the flag and
            // the reset have already been applied.
            return pool.release(instance);
        }
    }

    /**
     * Allows creating objects on demand for a {@link Pools.Pool}.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        /**
         * Called on every miss; each call must return a new object.
         */
        T create();
    }

    /**
     * Allows resetting state of an object before it is returned to the pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {
        /**
         * Called on every release, including releases the wrapped pool then rejects.
         */
        void reset(@NonNull T object);
    }

    /**
     * An object whose state verifier is marked on acquire and release.
     */
    public interface Poolable {
        /**
         * Must return the same verifier on every call, so the acquire and release marks land on
         * one flag.
         */
        @NonNull
        StateVerifier getVerifier();
    }
}
