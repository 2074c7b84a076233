/*
 * Declares loading a banner for an id into a view group with layout and callback options, and
 * removing it from that group.
 */
package app.ads.manager;

import android.content.Context;
import android.view.ViewGroup;

import listener.AdCallback;

public interface BannerAdController extends ReleasablePage {

    void load(Context context, int resId, int loadType, ViewGroup viewGroup, String scenario, int size, int layoutParams, int option, AdCallback adCallback);

    void destroy(int resId, ViewGroup viewGroup);
}
