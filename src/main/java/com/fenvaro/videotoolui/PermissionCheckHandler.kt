/*
 * Handles each permission state emitted by the request flow. A granted state goes on to the
 * optional ad step, with the caller's callback wrapped in a PermissionResultAdapter. An
 * unavailable state shows a short toast. Any other state opens a dialog whose buttons either show
 * that same toast or open this app's system settings page. Nothing happens once the activity is
 * destroyed.
 */
package com.fenvaro.videotoolui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.fenvaro.videotoolui.PermissionUtils.GrantCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.permissions.PermissionState
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionCheckHandler(
    private val activity: Activity,
    private val showAd: Boolean,
    private val callback: GrantCallback?
) : FlowCollector<PermissionState> {

    override suspend fun emit(value: PermissionState) {
        // This is checked on every emission because collection can go on after the activity ends,
        // and showing a toast or dialog for a destroyed activity fails.
        if (activity.isDestroyed) return
        // Granted is tested first, so a state that reports both granted and unavailable is treated
        // as granted.
        if (value.isGranted) {
            PermissionUtils.runAdOrProceed(activity, PermissionResultAdapter(callback), showAd)
        } else if (value.isUnavailable) {
            Toast.makeText(
                activity,
                R.string.fenvaro_msgs_cant_create_console,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // For a denied state, a new dialog is built on each such emission, and the callback is
            // never invoked in this branch.
            MaterialAlertDialogBuilder(activity, R.style.Theme_Fenvaro_AlertDialog)
                .setTitle(R.string.fenvaro_error)
                .setMessage(R.string.fenvaro_error_permissions)
                .setNegativeButton(
                    R.string.fenvaro_exit
                ) { dialog: DialogInterface,
                    which: Int -> showCantCreateMessage(activity, dialog, which)
                }
                .setPositiveButton(
                    R.string.fenvaro_settings
                ) { dialog: DialogInterface,
                    which: Int -> openAppSettings(activity, dialog, which)
                }
                .show()
        }
    }

    companion object {
        /**
         * The negative button only shows the toast. Closing the dialog is left to the builder's
         * default button behavior.
         */
        private fun showCantCreateMessage(
            activity: Activity,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            Toast.makeText(
                activity,
                R.string.fenvaro_msgs_cant_create_console,
                Toast.LENGTH_SHORT
            )
                .show()
        }

        private fun openAppSettings(
            activity: Activity,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            // A package URI built from this app's package name opens the settings screen on this
            // app's own details page, where the user can grant the permission by hand.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
            // NEW_TASK starts the settings screen in its own task instead of on top of the current
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
