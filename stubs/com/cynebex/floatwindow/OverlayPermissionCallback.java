/* Stand-in for the app's float-window library (com.cynebex.floatwindow, not served here): only the members this app calls. */
package com.cynebex.floatwindow;

/** The answer to FloatActivity.awaitOverlayPermission. */
public interface OverlayPermissionCallback {
    void onGranted();

    void onDenied();
}
