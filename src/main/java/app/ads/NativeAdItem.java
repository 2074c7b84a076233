/*
 * Wraps a NativeAd as a Task: execute() calls destroy() on the ad, and getResult() returns the
 * same ad object it was built with.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

import app.task.Task;

public final class NativeAdItem extends Task {
    public final NativeAd nativeAd;

    public NativeAdItem(@NonNull NativeAd nativeAds) {
        this.nativeAd = nativeAds;
    }

    @Override
    public void execute() {
        nativeAd.destroy();
    }

    @NonNull
    @Override
    public Object getResult() {
        return nativeAd;
    }
}
