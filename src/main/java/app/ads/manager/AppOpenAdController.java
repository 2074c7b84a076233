/*
 * Declares per-id operations for app-open ads: status checks, loading with a listener, and showing
 * into a container. It also inherits the page release hook.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import listener.AppOpenAdLoadListener;
import listener.AppOpenAdShowListener;

public interface AppOpenAdController extends ReleasablePage {

    boolean canShow(Context context, int resId);

    boolean isAvailable(int resId);

    boolean isFailed(int resId);

    boolean isLoading(int resId);

    void load(Context context, int resId, int loadType, AppOpenAdLoadListener loadListener);

    void show(Activity activity, int resId, ViewGroup container, AppOpenAdShowListener showListener);
}
