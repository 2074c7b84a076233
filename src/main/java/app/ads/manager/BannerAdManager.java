/*
 * Forwards banner load and removal requests to the banner registered under each id, passing every
 * load argument through unchanged. An unknown id is reported to the callback on load and ignored
 * on destroy. Release clears all registered banners.
 */
package app.ads.manager;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import ad.BannerAd;
import listener.AdCallback;

public abstract class BannerAdManager implements BannerAdController {

    public final SparseArray<BannerAd> ads = new SparseArray<>();

    @Override
    public void load(final Context context, int resId, int loadType, ViewGroup viewGroup, String scenario, int size, int layoutParams, int option, AdCallback adCallback) {
        BannerAd bannerAd = ads.get(resId, null);
        if (bannerAd != null) {
            bannerAd.loadAd(context, loadType, viewGroup, scenario, size, layoutParams, option, adCallback);
        } else if (adCallback != null) {
            // A null callback makes a load for an unknown id silent.
            adCallback.onError("Banner " + resId + " not exit");
        }
    }

    @Override
    public void destroy(int resId, ViewGroup viewGroup) {
        BannerAd bannerAd = ads.get(resId, null);
        if (bannerAd != null) {
            // Only the given view group is passed on; the banner itself stays in the array.
            bannerAd.removeAd(viewGroup);
        }
    }

    public final SparseArray<BannerAd> getAds() {
        return this.ads;
    }

    @Override
    public void release() {
        for (int key = 0, size = ads.size(); key < size; key++) {
            ads.valueAt(key).clear();
        }
    }
}
