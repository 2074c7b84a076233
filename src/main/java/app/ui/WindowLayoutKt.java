/*
 * Sets a window layout's display cutout mode; the change applies only once the params are passed
 * to setAttributes.
 */
package app.ui;

import android.view.WindowManager;

public abstract class WindowLayoutKt {

    public static void setDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
