/*
 * Builds a signature that pairs the app version signature with the current night-mode bits, so
 * light and dark configurations give different keys. create reads both from a Context, and a,
 * equals and hashCode all use the same two fields.
 */
package app.signature2;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class UiModeSignature implements Key {

    public final int uiMode;
    public final @NonNull Key signature;

    public UiModeSignature(int uiMode, @NonNull Key signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        final Key versionSignature = AppVersionSignature.obtain(context);

        // Keeps only the night bits. For example, uiMode 0x21 masked with 0x30 gives 0x20, so
        // screen-type bits never change the result.
        final int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, versionSignature);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        signature.updateDiskCacheKey(messageDigest);
        // uiMode is added as four big-endian bytes after the wrapped signature, so swapping these
        // two steps changes the digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            final UiModeSignature other = (UiModeSignature) o;
            return this.uiMode == other.uiMode && this.signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.signature, this.uiMode);
    }
}
