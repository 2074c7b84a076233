/*
 * Holds ads keyed by integer id in a public sparse array and clears each of them when the page is
 * released.
 */
package app.ads.manager;

import android.util.SparseArray;

import ad.BaseAd;

public abstract class AdManagerBase implements ReleasablePage {

    public final SparseArray<BaseAd> ads = new SparseArray<>();

    public final SparseArray<BaseAd> getAds() {
        return this.ads;
    }

    @Override
    public void release() {
        // Each ad is cleared, but its entry stays in the array under the same id.
        for (int key = 0, size = ads.size(); key < size; key++) {
            ads.valueAt(key).clear();
        }
    }
}
