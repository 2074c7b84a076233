/*
 * Builds object pools that create instances on demand and reset them when they are returned.
 * ResettingPool wraps any ObjectPool. Its acquire takes a pooled instance or asks the Factory for
 * a new one, and its release runs the Resetter before handing the instance back. Instances that
 * implement Poolable have their ReleaseTracker flag cleared on acquire and set on release, so use
 * after release can be detected. createListPool and createDefaultPool give pools of ArrayLists
 * that are emptied when released.
 */
package app.util2;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import pool.ObjectPool;
import pool.SimpleObjectPool;

public abstract class Pools {
    /**
     * Shared resetter that ignores its argument; getNoOpResetter casts it to any element type,
     * which works because reset never touches the object.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // do nothing
        }
    };

    public interface Factory<T> {
        /** Creates a new instance. */
        @NonNull
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public interface Poolable {
        /** Returns a {@link ReleaseTracker} for verifying that pool rules are not broken. */
        @NonNull
        ReleaseTracker getReleaseTracker();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * Wraps the pool so that missing instances come from the factory and released ones are reset.
     */
    @NonNull
    public static <T> ObjectPool<T> wrapPool(
            @NonNull ObjectPool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    @NonNull
    public static <T extends Poolable> ObjectPool<T> withFactory(
            @NonNull ObjectPool<T> pool, @NonNull Factory<T> factory) {
        // Objects from this pool come back holding whatever state they had when released, because
        // the no-op resetter changes nothing.
        return wrapPool(pool, factory, Pools.<T>getNoOpResetter());
    }

    @NonNull
    public static <T extends Poolable> ObjectPool<T> createSizedPool(
            int maxCount,
            @NonNull Factory<T> factory) {
        ObjectPool<T> pool = new SimpleObjectPool<>(maxCount);
        return Pools.withFactory(pool, factory);
    }

    public static <T> ObjectPool<List<T>> createDefaultPool() {
        return createListPool(20);
    }
    public static <T> ObjectPool<List<T>> createListPool(int size) {
        ObjectPool<List<T>> listPool = new SimpleObjectPool<>(size);
        return wrapPool(listPool, new Factory<List<T>>() {
            @NonNull
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                object.clear();
            }
        });
    }

    public static final class ResettingPool<T> implements ObjectPool<T> {

        @NonNull public final Factory<T> factory;
        @NonNull public final Resetter<T> resetter;
        @NonNull public final ObjectPool<T> pool;

        public ResettingPool(@NonNull ObjectPool<T> pool,
                      @NonNull Factory<T> factory,
                      @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The released flag is set before reset and before the wrapped pool takes the
            // instance, so the instance is marked whatever the pool then does with it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseTracker().setReleased(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

        @Override
        @NonNull
        public T acquire() {
            T result = pool.acquire();
            // When the wrapped pool returns null, a fresh instance comes from the factory; the
            // creation is logged only when verbose logging is enabled for the FactoryPools tag.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Clearing the flag on every acquire, whether the instance is new or reused, lets
            // throwIfReleased pass while the caller holds the instance.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseTracker().setReleased(false);
            }
            return result;
        }
    }
}
