/*
 * Declares loading a native ad for an id into a view group for a scenario, and destroying the view
 * placed there.
 */
package app.ads.manager;

import android.content.Context;
import android.view.ViewGroup;

import listener.NativeLoadListener;

public interface NativeAdController extends ReleasablePage {

    void load(Context context, int resId, int loadType, ViewGroup viewGroup, String scenario, int layoutParms, int index, NativeLoadListener listener);

    void destroyView(int resId, ViewGroup viewGroup);
}
