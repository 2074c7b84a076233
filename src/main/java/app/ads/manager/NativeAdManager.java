/*
 * Passes native ad loads and view destruction to the ad registered under each id. Unknown ids are
 * reported to the load listener and ignored on destroy. Release clears every registered ad.
 */
package app.ads.manager;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import ad.NativeAd;
import listener.NativeLoadListener;

public abstract class NativeAdManager implements NativeAdController {

    public final SparseArray<NativeAd> ads = new SparseArray<>();

    @Override
    public void destroyView(int resId, ViewGroup viewGroup) {
        NativeAd nativeAd = ads.get(resId, null);
        if (nativeAd != null) {
            nativeAd.destroyView(viewGroup);
        }
    }

    @Override
    public void load(final Context context, int resId, int loadType, ViewGroup viewGroup, String scenario, int x, int y, NativeLoadListener listener) {
        NativeAd nativeAd = ads.get(resId, null);
        if (nativeAd != null) {
            // the ad's load takes the two values in reverse order
            nativeAd.load(context, loadType, viewGroup, scenario, y, x, listener);
        } else if (listener != null) {
            listener.onError("NativeAd " + resId + " not exit");
        }
    }

    public final SparseArray<NativeAd> getAds() {
        return this.ads;
    }

    @Override
    public void release() {
        for (int key = 0, size = ads.size(); key < size; key++) {
            ads.valueAt(key).clear();
        }
    }
}
