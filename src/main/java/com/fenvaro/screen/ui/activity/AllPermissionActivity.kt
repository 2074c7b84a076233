package com.fenvaro.screen.ui.activity

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.RequestScreenRecorderPermissionBinding
import com.fenvaro.screen.library.utils.PermissionTool
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.service.RecordServiceHelper
import com.fenvaro.screen.ui.utils.hasImagePermission
import com.fenvaro.screen.ui.utils.hasRecordAudioPermission
import com.fenvaro.screen.ui.utils.showCameraDialog
import com.fenvaro.screen.ui.utils.showStorageAndMicroDialog
import com.fenvaro.screen.ui.view.MyCameraXView
import app.permission3.AudioPermissionHelper
import app.recorder.PermissionHelper as PermissionChecker
import app.settings.AppSettings

class AllPermissionActivity : BaseActivity<RequestScreenRecorderPermissionBinding>() {
    companion object {
        var pendingAction: (() -> Unit)? = null
    }

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    override fun setWidget() {
        super.setWidget()
        PermissionTool.initialize(this)
        showPermissionStorage()
    }

    fun openCamera() {
        Log.d("alexmorgan", "CameraX Activity openCamera")
        pendingAction?.invoke()
        val cameraXView = MyCameraXView.getInstanceOrCreate()
        cameraXView.initialize(applicationContext)
        finish()
    }

    fun requestImagePermission() {
        PermissionTool.requestPermission(this, PermissionTool.RequestType.IMAGE, true, object : PermissionTool.Listener {
            override fun onGranted() {
                onPostStartHook()
            }
        })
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

    private fun showPermissionStorage() {
        // Audio only matters while the record service reports it is running.
        val audioGranted: Boolean = hasRecordAudioPermission() || !RecordServiceHelper.isAudioRecordEnabled()
        val imageGranted: Boolean = hasImagePermission()

        if (audioGranted && imageGranted) {
            val intent = Intent("com.fenvaro.screen.recorder2notify_screen_record_permission")
            sendBroadcast(intent)
            finish()
        } else {
            showStorageAndMicroDialog(audioGranted, imageGranted, {
                if (!imageGranted) {
                    requestImagePermission()
                } else {
                    val intent = Intent("com.fenvaro.screen.recorder2notify_screen_record_permission")
                    sendBroadcast(intent)
                    finish()
                }
            }, {
                if (imageGranted) {
                    Log.d("alexmorgan", "取消权限")
                    AppSettings.instance.setNotificationsEnabled(false)
                    val intent = Intent("com.fenvaro.screen.recorder2notify_screen_record_permission")
                    sendBroadcast(intent)
                }
                finish()
            }, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("alexmorgan", "销毁")
    }

    override fun onRecordingActive() {
        AppSettings.instance.setNotificationsEnabled(true)
        val intent = Intent("com.fenvaro.screen.recorder2notify_screen_record_permission")
        sendBroadcast(intent)
        finish()
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        configureWindowSize()
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onPostStartHook() {
        AudioPermissionHelper.requestAudioPermission(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 103) {
            if (PermissionChecker.hasCameraPermissions(this)) {
                Log.d("alexmorgan", "权限开启")
                openCamera()
            } else {
                Log.d("alexmorgan", "权限拒绝")
                showCameraDialog(true)
            }
        }
    }

}
