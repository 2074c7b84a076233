/* Stand-in for the app's float-window library (com.cynebex.floatwindow, not served here): only the members this app calls. */
package com.cynebex.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

/** Whether the app may draw over other apps ("display over other apps"). */
public final class OverlayPermission {

    private OverlayPermission() {
    }

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * For the return from the settings screen: Android 8.0 and 8.1 may still answer false just
     * after the user allowed it, so there an overlay window is tried out.
     */
    public static boolean hasPermissionAfterRequest(Context context) {
        if (hasPermission(context)) {
            return true;
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        View probe = new View(context.getApplicationContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSPARENT);
        try {
            windowManager.addView(probe, params);
            windowManager.removeView(probe);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
