package options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * An interface for writing data to some persistent data store (i.e. a local File cache).
 */
public interface StrategyEncoder<T> extends FileEncoder<T> {
    /**
     * 1.获取持久缓存的 编码策略
     * Returns an {@link EncodeStrategy} enum representing the desired strategy for writing to the
     * cache.
     *
     * @param options Options to consider.
     */
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
