/* Stand-in for the XPopup library (com.lxj.xpopup, not served here): only the members this app calls. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup shown next to the builder's atView: below it (above when there is no room below), lined
 * up with its left edge, or with its right edge when the anchor is in the right half of the screen.
 * Without an anchor it is centred.
 */
public class AttachPopupView extends BasePopupView {
    private final int[] anchorLocation = new int[2];
    private final int[] ownLocation = new int[2];

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams containerLayoutParams(View container) {
        FrameLayout.LayoutParams params = super.containerLayoutParams(container);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = popupContainer;
        if (content == null) {
            return;
        }
        int width = content.getWidth();
        int height = content.getHeight();
        int maxX = Math.max(0, getWidth() - width);
        int maxY = Math.max(0, getHeight() - height);
        View anchor = popupInfo.atView;
        int x;
        int y;
        if (anchor == null || !anchor.isAttachedToWindow()) {
            x = maxX / 2;
            y = maxY / 2;
        } else {
            anchor.getLocationOnScreen(anchorLocation);
            getLocationOnScreen(ownLocation);
            int anchorLeft = anchorLocation[0] - ownLocation[0];
            int anchorTop = anchorLocation[1] - ownLocation[1];
            int anchorRight = anchorLeft + anchor.getWidth();
            int anchorBottom = anchorTop + anchor.getHeight();
            x = (anchorLeft + anchorRight) / 2 > getWidth() / 2 ? anchorRight - width : anchorLeft;
            y = anchorBottom + height <= getHeight() ? anchorBottom : anchorTop - height;
            x = Math.max(0, Math.min(x, maxX));
            y = Math.max(0, Math.min(y, maxY));
        }
        content.setTranslationX(x - content.getLeft());
        content.setTranslationY(y - content.getTop());
    }
}
