package com.fenvaro.screen.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager
import com.fenvaro.screen.ui.service.RecordServiceHelper
import com.fenvaro.screen.ui.utils.hasRecordAudioPermission
import com.fenvaro.screen.ui.utils.showStoragePermissionDialog
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.HandPaintCanvas
import com.fenvaro.screen.ui.view.MyCameraXView
import gf.f_2
import overlay.OverlayPermissionHelper
import permission.AudioPermissionHelper
import app.settings.AppSettings

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    open fun initData() {}
    open fun initViews() {}
    open fun initListeners() {}
    open fun initCallbacks() {}

    open fun onPreCreateHook() {}
    open fun onAfterInitHook() {}
    open fun onCreateHook() {}
    open fun onPostStartHook() {}
    open fun onResumeHook() {}

    lateinit var mSharedPreferences: SharedPreferences

    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            when (action) {
                "com.fenvaro.screen.recorder2app_exit" -> {
                    this@BaseActivity.finish()
                }
            }
        }
    }

    abstract fun createBinding(layoutInflater: LayoutInflater): VB
    val _binding: VB by lazy { createBinding(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onPreCreateHook()
        setContentView(_binding.root)

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        initData()
        initViews()
        initCallbacks()
        initListeners()
        onCreateHook()
        onAfterInitHook()

        registerExitReceiver()
    }

    fun registerExitReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.fenvaro.screen.recorder2app_exit")
        }
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AudioPermissionHelper.onPermissionsResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102 || requestCode == 1004) {
            handleActivityResult(this, requestCode, resultCode, data)
        }
    }

    open fun handleActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (f_2.d("hand_paint_canvas") != null && !f_2.d("hand_paint_canvas").g()) {
            f_2.d("hand_paint_canvas").h()
        }
        if (data != null) {
            RecordServiceHelper.onCaptureResult(
                context,
                requestCode,
                resultCode,
                data
            )
        }
    }

    open fun onRecordingActive() {
        if (hasRecordAudioPermission(this)) {
            if (f_2.d("hand_paint_canvas") != null && !f_2.d("hand_paint_canvas").g()) {
                f_2.d("hand_paint_canvas").h()
            }
            AppSettings.setNotificationsEnabled(true)
            requestScreenRecordPermission()
        }
    }

    open fun requestScreenCapture(requestCode: Int) {
        if (requestCode == 1004) {
            requestScreenRecordPermission(requestCode = requestCode)
        } else if (!hasRecordAudioPermission(this) && RecordServiceHelper.isAudioRecordEnabled()) {
            if (HandPaintCanvas.isShowing2()) {
                HandPaintCanvas.getInstance().hideCanvas()
            }
            AudioPermissionHelper.requestPermission(this)
        } else {
            requestScreenRecordPermission()
        }
    }

    open fun onRecordingStop() {
        if (f_2.d("hand_paint_canvas") != null && !f_2.d("hand_paint_canvas").g()) {
            f_2.d("hand_paint_canvas").h()
        }
        AppSettings.setNotificationsEnabled(false)
        requestScreenRecordPermission()
    }

    open fun onRecordingStopCompat() {
        if (f_2.d("hand_paint_canvas") != null && !f_2.d("hand_paint_canvas").g()) {
            f_2.d("hand_paint_canvas").h()
        }
        AppSettings.setNotificationsEnabled(false)
        requestScreenRecordPermission()
    }

    fun requestScreenRecordPermission(requestCode: Int = 0) {
        if (HandPaintCanvas.isShowing2()) {
            HandPaintCanvas.getInstance().hideCanvas()
        }

        RecordServiceHelper.requestCapture(
            this,
            requestCode
        )
    }

    open fun requestRecordPermission() {
        showStoragePermissionDialog(this)
    }

    override fun onStart() {
        super.onStart()


        // Check for overlay permission and manage floating UI elements accordingly
        if (!OverlayPermissionHelper.canDrawOverlays(this)) {
            // Hide the floating window if it's currently visible
            if (FloatWindowManager2.isShowing()) {
                FloatWindowManager2.getInstance().hide()
            }
            FloatShotBallWindowManager.dismiss(true)

            RecordServiceHelper.hideFloatView()

            // Handle camera overlay window visibility
            if (MyCameraXView.isFloatShowing()) {
                val camPip = MyCameraXView.getInstanceOrCreate()
                camPip.hideFloat()
            }
        } else {
            if (AppSettings.isPlaybackActive()) {
                RecordServiceHelper.showFloatView()
            } else {
                RecordServiceHelper.hideFloatView()
            }
            RecordServiceHelper.updateFloatView()
        }
    }
}
