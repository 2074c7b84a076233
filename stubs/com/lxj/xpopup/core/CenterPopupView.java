/* Stand-in for the XPopup library (com.lxj.xpopup, not served here): only the members this app calls. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** A popup whose content sits in the middle of the screen. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams containerLayoutParams(View container) {
        FrameLayout.LayoutParams params = super.containerLayoutParams(container);
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A full-width layout keeps a margin on both sides, as a dialog does.
            int margin = getResources().getDisplayMetrics().widthPixels * 7 / 100;
            params.leftMargin = Math.max(params.leftMargin, margin);
            params.rightMargin = Math.max(params.rightMargin, margin);
        }
        return params;
    }
}
