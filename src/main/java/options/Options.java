/*
 * Holds the values explicitly set for Options and turns them into cache-key material. set stores a
 * value, and get falls back to the option's own default when nothing is stored. updateDiskCacheKey
 * passes every stored pair to that option's Updater.
 */
package options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * 定义了一个泛型方法 get()，
 * 它接受一个 Option<T> 类型的参数 option，并返回一个类型为 T 的结果。
 * @NonNull 注解表示方法的参数 option 不能为空，
 * 而 @Nullable 注解表示方法返回值可能为空。
 */
public final class Options implements CacheKey{

    public final ArrayMap<Option<?>, java.lang.Object> values = new CachedHashCodeArrayMap<>();//key-value

    public static <T> void updateDigest(@NonNull Option<T> key, @NonNull Object value,
                                         @NonNull MessageDigest messageDigest) {
        // The cast is unchecked and relies on set having stored each value with the type of its
        // option.
        key.update((T) value, messageDigest);
    }
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only explicitly set values reach the digest, never defaults, and options that use the
        // empty updater contribute nothing.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key =  values.keyAt(i);
            Object value = values.valueAt(i);
            updateDigest(key, value, messageDigest);
        }
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey is checked first, so a missing entry yields the option's default rather than
        // a plain null lookup result.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options options) {
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        // Returns this so calls can be chained.
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
