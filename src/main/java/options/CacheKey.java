/*
 * Contract for objects that identify a cached result: each feeds its distinguishing data into a
 * MessageDigest and must also define equals and hashCode, with CHARSET fixing UTF-8 for any
 * string-to-byte conversion.
 */
package options;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    //定义了一个字符集常量 CHARSET，表示要使用的字符集，这里是 UTF-8。
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * 根据实现类选择的算法，对缓存键设置改变
     *
     * Adds all uniquely identifying information to the given digest.
     */
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    /** See {@link Object#equals(Object)}. */
    @Override
    boolean equals(Object o);

    /** See {@link Object#hashCode()}. */
    @Override
    int hashCode();
}
