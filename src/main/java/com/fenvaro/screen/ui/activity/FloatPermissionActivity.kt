/*
 * Acts as a near-invisible activity that obtains the overlay permission before running a caller's
 * action. start() launches it in a new task, stores a callback and a mode in companion fields, and
 * swallows any launch exception. Once the permission is confirmed, either at once or when the
 * settings screen returns through onActivityResult, onPermission runs. Mode 1 opens
 * SettingDialogActivity, and any other mode takes, clears and invokes the stored callback; the
 * activity then finishes. The asking flag decides whether closing the permission popup ends the
 * activity or leaves it waiting for the settings result.
 */
package com.fenvaro.screen.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.RequestScreenRecorderPermissionBinding
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.dialog.FloatPermissionPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import overlay.OverlayPermissionHelper

class FloatPermissionActivity : BaseActivity<RequestScreenRecorderPermissionBinding>() {
    companion object {
        private var pendingCallback: (() -> Unit)? = null
        private var mode = 0
        fun start(
            context: Context,
            mode: Int = 0,
            callback: (() -> Unit)? = null
        ) {
            // If startActivity throws, the exception is dropped and the callback and mode are not
            // stored, because those assignments follow it.
            try {
                val intent = Intent(context, FloatPermissionActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                pendingCallback = callback
                this.mode = mode
            } catch (e: Exception) {
            }
        }
    }

    // true while the overlay settings page is open: the popup's dismiss then leaves the screen for its result
    private var asking = false

    override fun setWidget() {
        super.setWidget()
        checkFloatPermission { onPermission() }
    }

    private fun onPermission() {
        if (1 == mode) {
            // Mode 1 opens the settings dialog with the application context, since this activity
            // finishes right after.
            SettingDialogActivity.start(applicationContext)
            finish()
        } else {
            // The callback is copied and cleared before it is invoked, so a later onPermission
            // finds null and cannot run it a second time.
            val callback = pendingCallback
            pendingCallback = null
            callback?.invoke()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OverlayPermissionHelper.REQUEST_CODE) {
            // A denial finishes the activity without invoking the callback. The stored callback
            // stays until the next start() overwrites it.
            if (OverlayPermissionHelper.hasPermission(this)) onPermission() else finish()
        }
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        setupWindowLayout()
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    private fun checkFloatPermission(callback: () -> Unit) {
        if (OverlayPermissionHelper.hasPermission(this)) {
            callback()
        } else {
            val popup = FloatPermissionPopup(this).apply {
                dialogListener = {
                    asking = true
                    requestOverlayPermission()
                    this.dismiss()
                }
            }
            XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(view: BasePopupView?) {
                    super.onDismiss(view)
                    // Closing the popup without tapping its button ends the activity.
                    if (!asking) finish()
                }
            }).asCustom(popup).show()
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    private fun requestOverlayPermission() {
        OverlayPermissionHelper.requestPermission(this)
    }

    private fun setupWindowLayout() {
        // The window is a 1x1 pixel at the top-left corner, so only the popup is visible to the
        // user.
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.apply {
            x = 0
            y = 0
            height = 1
            width = 1
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
