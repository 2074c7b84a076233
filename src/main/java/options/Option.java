/*
 * Names one configurable setting by a non-empty string key, with an optional default value and an
 * Updater that decides how a supplied value is mixed into a disk cache digest. Identity rests on
 * the key alone, so the key text must be unique across options. The key's UTF-8 bytes are computed
 * lazily and cached, then handed to the Updater by update, which Options calls for each stored
 * entry.
 */
package options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {

    /**
     * Ignores all of its inputs, so an option built with it adds nothing to a digest and never
     * changes a disk cache key.
     */
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void updateKeyBytes(@NonNull byte[] keyBytes,
                                   @NonNull Object value,
                                   @NonNull MessageDigest messageDigest) {
            //不作任何操作
        }
    };
    public final String key;
    public final Object value;
    public final Updater<T> updater;
    /**
     * Filled lazily by getKeyBytes. volatile makes a published array visible to other threads, and
     * a race between threads only computes equal bytes twice.
     */
    public volatile byte[] cachedKeyBytes;

    /**
     * of()方法属于Option类，接受key、value和updater这三个参数，
     * 并通过调用new Option<>(key, value, updater)来创建一个新的Option对象并返回。
     */
    @NonNull
    public static <T> Option<T> of(@NonNull String key, @Nullable T value,
                                   @NonNull Updater<T> updater) {
        return new Option<>(key, value, updater);
    }

    public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);// 使用Preconditions工具类的checkNotEmpty方法断言key参数不为空，确保不会出现空指针异常
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);//使用Preconditions工具类的checkNotNull方法断言updater参数不为空，确保不会出现空指针异常
    }

    /**
     * 这个方法接受一个 String 类型的 key 参数，它被注解为 @NonNull，表示该参数不能为空
     * 这个方法被注解为 @NonNull，表示它的返回值不会为空。
     */
    @NonNull
    public static <T> Option<T> forKey(@NonNull String key) {
        // There is no default value, so Options.get returns null for this option unless a value
        // was set.
        return new Option<>(key, null, Option.<T>getEmptyUpdater());
    }

    @NonNull
    public static <T> Option<T> forKeyAndValue(@NonNull String key, @Nullable T value) {
        return new Option<>(key, value, Option.<T>getEmptyUpdater());
    }

    @NonNull
    public static <T> Updater<T> getEmptyUpdater() {
        // The unchecked cast holds because the shared updater never touches its typed arguments.
        return (Updater<T>) EMPTY_UPDATER;
    }

    @Nullable
    public T getValue() {
        return (T) value;
    }

    @NonNull
    public final byte [] getKeyBytes() {
        if (cachedKeyBytes == null) {
            cachedKeyBytes = key.getBytes(CacheKey.CHARSET);
        }
        return cachedKeyBytes;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key is compared, and the default value and updater are ignored, so two
            // options with the same key act as the same map key.
            return key.equals(other.key);
        }
        return false;
    }
    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        updater.updateKeyBytes(getKeyBytes(), value, messageDigest);
    }
    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /** Interface for updating keys. */
    public interface Updater<T> {
        /**
         * Update the key bytes with information about the given object.
         */
        void updateKeyBytes(@NonNull byte[] keyBytes,
                            @NonNull T value,
                            @NonNull MessageDigest messageDigest);
    }

}
