/* Stand-in for the app's float-window library (com.cynebex.floatwindow, not served here): only the members this app calls. */
package com.cynebex.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Views floating over the screen in their own overlay windows (TYPE_APPLICATION_OVERLAY, TYPE_PHONE
 * before Android 8), each kept under a tag: with(context)...setTag(tag)...build() makes one,
 * get(tag).show() adds it to the WindowManager, destroy(tag) removes it. Main thread only.
 */
public final class FloatWindow {
    private static final Map<String, FloatWindowImpl> windows = new HashMap<>();

    private FloatWindow() {
    }

    /** The window built under tag, or null. */
    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static boolean isShowing(String tag) {
        FloatWindowImpl window = windows.get(tag);
        return window != null && window.isShowing();
    }

    /** Removes the window under tag from the screen and forgets it (ViewStateListener.onDismiss). */
    public static void destroy(String tag) {
        FloatWindowImpl window = windows.remove(tag);
        if (window != null) {
            window.dismiss();
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        final Context context;
        String tag = "";
        View view;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        int moveType = MoveType.SLIDE;
        boolean desktopShow;
        int closeIcon;
        int actionIcon;
        long duration;
        ViewStateListener viewStateListener;
        ViewTouchListener viewTouchListener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Window width in pixels; wraps the view when not set. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Start position of the window's top-left corner on the screen. */
        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /** One of the MoveType values. */
        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /**
         * true: the window stays on screen when the app goes to the background; false: it is only
         * visible while one of the app's activities is started.
         */
        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        /**
         * A drawable resource: while the window is dragged, a close target with this icon shows near
         * the bottom of the screen; letting go over it closes the window (onClose, then destroy).
         */
        public Builder setCloseIcon(int closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        /** A drawable resource drawn on the close target while the finger is over it. */
        public Builder setActionIcon(int actionIcon) {
            this.actionIcon = actionIcon;
            return this;
        }

        /** After this many ms without a touch the window turns half transparent; 0 never. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setViewStateListener(ViewStateListener listener) {
            this.viewStateListener = listener;
            return this;
        }

        public Builder setViewTouchListener(ViewTouchListener listener) {
            this.viewTouchListener = listener;
            return this;
        }

        /** Makes the window (not shown yet) and keeps it under the tag, replacing one already there. */
        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("FloatWindow needs a view");
            }
            destroy(tag);
            windows.put(tag, new FloatWindowImpl(this));
        }
    }
}
