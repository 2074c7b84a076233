package com.fenvaro.screen.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.RequestScreenRecorderPermissionBinding
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.dialog.FloatPermissionPopup
import com.fenvaro.screen.ui.utils.showCameraDialog
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.view.MyCameraXView
import overlay.OverlayPermissionHelper
import com.lxj.xpopup.XPopup
import app.recorder.PermissionHelper

class CameraXActivity : BaseActivity<RequestScreenRecorderPermissionBinding>() {

    companion object{
        private var pendingAction: (() -> Unit)? = null

        fun start(context: Context, action: (() -> Unit)? = null){
            val intent =  Intent(context, CameraXActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            pendingAction = action
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    override fun setWidget() {
        super.setWidget()
        checkFloatPermission{
            if (PermissionHelper.hasCameraPermissions(this)) {
                openCamera()
            } else {
                PermissionHelper.requestCameraPermissions(this)
            }
        }
    }

    private fun checkFloatPermission(action: () -> Unit) {
        if (OverlayPermissionHelper.instance.hasOverlayPermission(this)) {
            action.invoke()
        } else {
            FloatPermissionPopup(this).apply {
                dialogListener = {
                    requestFloatPermission()
                    dismiss()
                }
            }.also {
                XPopup.Builder(this)
                    .asCustom(it)
                    .show()
            }
        }
    }

    fun openCamera() {
        pendingAction?.invoke()
        val cameraXViewView = MyCameraXView.getInstanceOrCreate()
        cameraXViewView.initialize(applicationContext)
        finish()
    }

    fun requestFloatPermission() {
        val helper = OverlayPermissionHelper.instance
        helper.requestOverlayPermission(this)
    }

    // Shrinks the window to a single pixel in the top-left corner so the activity stays invisible.
    private fun configureWindowSize() {
        window.let {
            it.setGravity(Gravity.START or Gravity.TOP)
            val layoutParams = it.attributes
            layoutParams.x = 0
            layoutParams.y = 0
            layoutParams.height = 1
            layoutParams.width = 1
            it.attributes = layoutParams
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 103) {
            if (PermissionHelper.hasCameraPermissions(this)) {
                openCamera()
            } else {
                showCameraDialog(true)
            }
        }
    }

    /** Back from the overlay settings page: go on to the camera permission, or leave with a message. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OverlayPermissionHelper.REQUEST_CODE) {
            if (!OverlayPermissionHelper.instance.hasOverlayPermission(this)) {
                showToast(R.string.settings_overlay_denied)
                finish()
            } else if (PermissionHelper.hasCameraPermissions(this)) {
                openCamera()
            } else {
                PermissionHelper.requestCameraPermissions(this)
            }
        }
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        configureWindowSize()
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

}
