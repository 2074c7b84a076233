/*
 * Routes each app-open call to the ad registered under its id in the shared sparse array, which
 * callers fill through the public field or its getter. Status queries answer false when no ad is
 * registered. Load reports the missing id through the listener, while show does nothing for it.
 * Release clears every registered ad without removing it from the array.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import ad.AppOpenAd2;
import listener.AppOpenAdLoadListener;
import listener.AppOpenAdShowListener;

public abstract class AppOpenAdManager implements AppOpenAdController {

    public final SparseArray<AppOpenAd2> ads = new SparseArray<>();

    @Override
    public boolean isAvailable(int resId) {
        // get with a null default returns null for an unknown id, so an unregistered id reads as
        // not available instead of throwing.
        AppOpenAd2 appOpenAd2 = ads.get(resId, null);
        return appOpenAd2 != null && appOpenAd2.isAvailable();
    }

    @Override
    public boolean isFailed(int resId) {
        AppOpenAd2 appOpenAd2 = ads.get(resId, null);
        return appOpenAd2 != null && appOpenAd2.isFailed();
    }

    @Override
    public boolean canShow(Context context, int resId) {
        AppOpenAd2 appOpenAd2 = ads.get(resId, null);
        return appOpenAd2 != null && appOpenAd2.canShow(context);
    }

    @Override
    public void load(final Context context, int resId, int loadType, AppOpenAdLoadListener loadListener) {
        // With no registered ad and a null listener the call has no effect; otherwise the listener
        // gets an error message that embeds the id, e.g. id 3 appears as "AppOpenAd 3".
        AppOpenAd2 appOpenAd2 = ads.get(resId, null);
        if (appOpenAd2 != null) {
            appOpenAd2.load(context, loadType, loadListener);
        } else if (loadListener != null) {
            loadListener.onError("AppOpenAd " + resId + " not exit");
        }
    }

    @Override
    public boolean isLoading(int resId) {
        AppOpenAd2 appOpenAd2 = ads.get(resId, null);
        return appOpenAd2 != null && appOpenAd2.isLoading();
    }

    @Override
    public void show(Activity activity, int resId, ViewGroup container, AppOpenAdShowListener showListener) {
        AppOpenAd2 appOpenAd2 = ads.get(resId, null);
        // For an unknown id no callback fires, so a caller waiting on showListener hears nothing
        // back.
        if (appOpenAd2 != null) {
            appOpenAd2.show(activity, container, showListener);
        }
    }

    public final SparseArray<AppOpenAd2> getAds() {
        return this.ads;
    }

    @Override
    public void release() {
        for (int key = 0, size = ads.size(); key < size; key++) {
            ads.valueAt(key).clear();
        }
    }
}
