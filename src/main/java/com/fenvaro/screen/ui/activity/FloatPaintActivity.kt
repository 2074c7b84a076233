/*
 * Acts as a near-invisible activity that gates the floating paint and float window features on the
 * overlay permission. start() launches it in a new task and stores a callback and a mode in
 * companion fields, which setWidget reads once the permission is confirmed. If the permission is
 * missing, a FloatPermissionPopup leads to the overlay settings screen, and onActivityResult
 * either continues or finishes. Mode 1 shows the FloatWindowManager2 window, and any other mode
 * runs the pending callback and opens HandPaintCanvas. The activity finishes right after either
 * one.
 */
package com.fenvaro.screen.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.RequestScreenRecorderPermissionBinding
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.dialog.FloatPermissionPopup
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.HandPaintCanvas
import com.lxj.xpopup.XPopup
import overlay.OverlayPermissionHelper

class FloatPaintActivity : BaseActivity<RequestScreenRecorderPermissionBinding>() {
    companion object {
        /**
         * These companion fields are shared by every instance, and each start() overwrites both.
         * pendingCallback is not cleared after it is invoked.
         */
        private var pendingCallback: (() -> Unit)? = null
        private var mode = 0
        fun start(
            context: Context,
            mode: Int = 0,
            callback: (() -> Unit)? = null
        ) {
            val intent = Intent(context, FloatPaintActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // The fields are assigned after startActivity returns, and setWidget reads them once
            // the new activity is created.
            pendingCallback = callback
            this.mode = mode
        }
    }

    override fun setWidget() {
        super.setWidget()
        checkFloatPermission {
            if (1 == mode) {
                closeFloatWindow()
            } else {
                showPaintCanvas()
            }
        }
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        setupWindowLayout()
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * This holds the continuation while the settings screen is open, and onActivityResult runs it
     * if the permission was granted.
     */
    private var permissionCallback: (() -> Unit)? = null

    private fun checkFloatPermission(callback: () -> Unit) {
        if (OverlayPermissionHelper.hasPermission(this)) {
            callback()
        } else {
            permissionCallback = callback
            val popup = FloatPermissionPopup(this).apply {
                // Only the popup's button opens the settings screen. Dismissing the popup any
                // other way does not finish this activity.
                dialogListener = {
                    requestOverlayPermission()
                    this.dismiss()
                }
            }
            XPopup.Builder(this).asCustom(popup).show()
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    private fun closeFloatWindow() {
        // The application context is used so the window outlives this activity, which finishes
        // next.
        FloatWindowManager2.getInstance().show(applicationContext)
        finish()
    }

    private fun showPaintCanvas() {
        pendingCallback?.invoke()
        // The callback runs before the canvas opens at position (0, 0), and the canvas is given
        // the application context.
        HandPaintCanvas.getInstance().open(applicationContext, 0f, 0f)
        finish()
    }

    private fun requestOverlayPermission() {
        OverlayPermissionHelper.requestPermission(this)
    }

    private fun setupWindowLayout() {
        // The window is a 1x1 pixel at the top-left corner, so only the popup is visible.
        // FLAG_LAYOUT_NO_LIMITS lets it sit outside the screen bounds.
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.apply {
            x = 0
            y = 0
            height = 1
            width = 1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OverlayPermissionHelper.REQUEST_CODE) {
            // If the user returns without granting, the activity finishes and neither action runs.
            if (OverlayPermissionHelper.hasPermission(this)) permissionCallback?.invoke() else finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("jsmith", "销毁")
    }
}
