package app.ads.manager;

import android.app.Activity;
import android.content.Context;

import listener.FullScreenListener;
import listener.InterstitialLoadListener;

public interface InterstitialAdController extends ReleasablePage {

    boolean isAvailable(int resId);

    void load(Context context, int resId, int loadType, InterstitialLoadListener listener);

    boolean show(Activity activity, int resId, String scenario, FullScreenListener listener);

    boolean isReady(int resId);
}
