/*
 * Declares per-id interstitial operations: availability and readiness checks, loading with a
 * listener, and showing for a named scenario with a boolean result.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;

import callback.FullScreenAdCallback;
import listener.InterstitialLoadListener;

public interface InterstitialAdController extends ReleasablePage {

    boolean isAvailable(int resId);

    void load(Context context, int resId, int loadType, InterstitialLoadListener listener);

    boolean show(Activity activity, int resId, String scenario, FullScreenAdCallback listener);

    boolean isReady(int resId);
}
