/*
 * Provides one shared signature whose a leaves the digest untouched.
 */
package app.signature2;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

@SuppressWarnings("WeakerAccess")
public final class EmptySignature implements Key {

    /**
     * equals is not overridden, so comparisons go by identity and callers must reuse this instance
     * to get matches.
     */
    public static final EmptySignature EMPTY = new EmptySignature();

    public static EmptySignature getInstance() {
        return EMPTY;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
