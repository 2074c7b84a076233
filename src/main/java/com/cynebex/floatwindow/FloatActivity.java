/*
 * Gets the overlay (draw over other apps) permission for callers that need not be activities.
 * awaitOverlayPermission answers at once if the permission is held. Otherwise it queues the
 * callback and, when no request is running, starts this activity in a new task. The activity sends
 * the user to the system overlay settings. onActivityResult then reports granted or denied to all
 * queued callbacks through the shared permissionCallback and finishes.
 */
package com.cynebex.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;


import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends Activity {

    /**
     * Non-empty from the first waiting call until the result is fanned out and cleared; null or
     * empty lets the next call start a fresh request.
     */
    public static List<OverlayPermissionCallback> pendingCallbacks;
    public static OverlayPermissionCallback permissionCallback;

    public static List<OverlayPermissionCallback> getPendingCallbacks() {
        return pendingCallbacks;
    }

    public static synchronized void awaitOverlayPermission(Context context, OverlayPermissionCallback callback) {
        if (OverlayPermission.hasPermission(context)) {
            // Granted already: the callback runs on the caller's thread and is never queued.
            callback.onGranted();
        } else {
            // Only one permission screen at a time; later callers wait for its result
            if (pendingCallbacks == null || pendingCallbacks.isEmpty()) {
                pendingCallbacks = new ArrayList<>();
                permissionCallback = new OverlayPermissionCallback() {
                    @Override
                    public void onGranted() {
                        for (OverlayPermissionCallback value : getPendingCallbacks()) {
                            value.onGranted();
                        }
                        getPendingCallbacks().clear();
                    }

                    @Override
                    public void onDenied() {
                        for (OverlayPermissionCallback value : getPendingCallbacks()) {
                            value.onDenied();
                        }
                        getPendingCallbacks().clear();
                    }
                };
                Intent intent = new Intent(context, FloatActivity.class);
                // Required because context may be an application or service context rather than an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            pendingCallbacks.add(callback);
        }
    }

    public final void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 756232212);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestOverlayPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 756232212 && permissionCallback != null) {
            if (OverlayPermission.hasPermissionAfterRequest(this)) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
        }
        // Finishes whatever the request code or outcome.
        finish();
    }
}
