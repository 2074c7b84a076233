/*
 * Both methods set up a dialog's window the same way: its size, gravity, system UI flags and bar
 * colors of 0, and from API 28 the cutout mode. They differ only in the height and gravity values,
 * and the full-screen method also clears the decor background. A null window leaves everything
 * unchanged, and the dialog argument is only null-checked.
 */
package app.ui;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.VersionUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class DialogWindowKt {
    public static final void setBottomDialogWindow(Dialog dialog, Window window) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            window.setGravity(80);
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
            int sdkInt = Build.VERSION.SDK_INT;
            window.addFlags(Integer.MIN_VALUE);
            // This replaces the whole visibility value instead of OR'ing into it, so any flags set
            // before are dropped.
            decorView.setSystemUiVisibility(1792);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
            if (sdkInt >= 28) {
                // The cutout mode is set on the same params object, so setAttributes has to run
                // again for it to take effect.
                WindowLayoutKt.setDisplayCutoutMode(layoutParams, 1);
                window.setAttributes(layoutParams);
                // Contrast enforcement is turned off only when VersionUtils reports support for
                // it.
                if (VersionUtils.supportsNavigationBarContrast()) {
                    window.setNavigationBarContrastEnforced(false);
                }
            }
        }
    }

    public static final void setFullScreenDialogWindow(Dialog dialog, Window window) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -1;
            window.setAttributes(layoutParams);
            window.setGravity(119);
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
            decorView.setBackground(null);
            int sdkInt = Build.VERSION.SDK_INT;
            window.addFlags(Integer.MIN_VALUE);
            decorView.setSystemUiVisibility(1792);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
            if (sdkInt >= 28) {
                WindowLayoutKt.setDisplayCutoutMode(layoutParams, 1);
                window.setAttributes(layoutParams);
                if (VersionUtils.supportsNavigationBarContrast()) {
                    window.setNavigationBarContrastEnforced(false);
                }
            }
        }
    }
}
