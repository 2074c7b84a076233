/*
 * Dispatches interstitial calls to the ad registered under each id in the shared sparse array.
 * Every query and every show returns false for an unregistered id. Load reports the missing id to
 * the listener. Release clears all registered ads without removing them.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import ad.InterstitialAd;
import callback.FullScreenAdCallback;
import listener.InterstitialLoadListener;

public abstract class InterstitialAdManager implements InterstitialAdController {

    public final SparseArray<InterstitialAd> ads = new SparseArray<>();

    @Override
    public boolean isAvailable(int resId) {
        InterstitialAd ad = ads.get(resId, null);
        return ad != null && ad.isAvailable();
    }

    @Override
    public void load(final Context context, int resId, int loadType, InterstitialLoadListener listener) {
        InterstitialAd ad = ads.get(resId, null);
        if (ad != null) {
            ad.loadAds(context, loadType, listener);
        } else if (listener != null) {
            listener.onError("InterstitialAd " + resId + " not exit");
        }
    }

    @Override
    public boolean show(Activity activity, int resId, String scenario, FullScreenAdCallback listener) {
        InterstitialAd ad = ads.get(resId, null);
        // Short-circuiting runs the ad's show only when the ad exists, so false covers both an
        // unknown id and the ad's own false result.
        return ad != null && ad.show(activity, scenario, listener);
    }

    @Override
    public boolean isReady(int resId) {
        InterstitialAd ad = ads.get(resId, null);
        // isReady and isAvailable delegate to two separate methods of the ad, so the difference
        // between them is decided by the ad, not by this manager.
        return ad != null && ad.isReady();
    }

    public final SparseArray<InterstitialAd> getAds() {
        return this.ads;
    }

    @Override
    public void release() {
        for (int key = 0, size = ads.size(); key < size; key++) {
            ads.valueAt(key).clear();
        }
    }
}
