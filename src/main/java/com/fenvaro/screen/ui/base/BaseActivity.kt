/*
 * Base activity that inflates a view binding, runs a fixed chain of init hooks, and closes itself
 * when an in-app exit broadcast arrives. Subclasses override the open hooks, and onCreate calls
 * them in one order once the content view and shared preferences are set. Screen-capture requests
 * go through requestScreenRecordPermission, which hides the hand-paint canvas before asking
 * RecordServiceHelper for capture. Results for request codes 102 and 1004 come back through
 * handleActivityResult, which shows the canvas again and passes the data on. onStart keeps the
 * floating windows in line with the overlay permission and the playback state.
 */
package com.fenvaro.screen.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager
import com.fenvaro.screen.ui.service.RecordServiceHelper
import com.fenvaro.screen.ui.utils.hasRecordAudioPermission
import com.fenvaro.screen.ui.utils.showStorageDialog
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.HandPaintCanvas
import com.fenvaro.screen.ui.view.MyCameraXView
import com.cynebex.floatwindow.FloatWindow
import overlay.OverlayPermissionHelper
import app.permission3.AudioPermissionHelper
import app.settings.AppSettings

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    open fun initData() {}
    open fun initViews() {}
    open fun initListeners() {}
    open fun initCallbacks() {}

    /**
     * onPreCreateHook runs before setContentView and before mSharedPreferences is assigned.
     * Reading prefs inside it throws, and touching binding inside it inflates the layout early.
     */
    open fun onPreCreateHook() {}
    open fun onAfterInitHook() {}
    open fun onCreateHook() {}
    open fun onPostStartHook() {}
    open fun onResumeHook() {}

    /**
     * Assigned in onCreate after setContentView, so it is usable from initData onward but not
     * before.
     */
    lateinit var mSharedPreferences: SharedPreferences
    val prefs: SharedPreferences get() = mSharedPreferences
    open fun setWidget() {}
    open fun onInitHook() {}

    /**
     * Finishes this activity on the app-exit action and ignores every other action, including a
     * null intent.
     */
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
    /**
     * Inflated lazily on first access, which is normally the setContentView call in onCreate.
     */
    val _binding: VB by lazy { createBinding(layoutInflater) }
    val binding: VB get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onPreCreateHook()
        setContentView(_binding.root)

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // Hook order: data, views, callbacks, listeners, widget setup, then the three late hooks.
        // A subclass that needs views in initData must not depend on initViews having run.
        initData()
        initViews()
        initCallbacks()
        initListeners()
        setWidget()
        onCreateHook()
        onInitHook()
        onAfterInitHook()

        // Registered only after every init hook has returned, so an exit broadcast sent during
        // init is not received.
        registerExitReceiver()
    }

    fun registerExitReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.fenvaro.screen.recorder2app_exit")
        }
        // Registered as not exported, so broadcasts from outside the app do not reach it.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy. This pairs with the registration in onCreate.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are also passed to AudioPermissionHelper, which is how the audio
        // permission request made in requestScreenCapture gets its answer.
        AudioPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 102 and 1004 are handled here. Every other result stops at the
        // superclass.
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
        if (FloatWindow.get("hand_paint_canvas") != null && !FloatWindow.get("hand_paint_canvas").isShowing()) {
            FloatWindow.get("hand_paint_canvas").show()
        }
        // A null data intent, as when the request returns without data, skips the capture result,
        // but the canvas is still shown again.
        if (data != null) {
            RecordServiceHelper.onCaptureResult(
                context,
                requestCode,
                resultCode,
                data
            )
        }
    }

    /**
     * Does nothing unless the record-audio permission is held. When it is, notifications are
     * turned on and a capture request is made with code 0.
     */
    open fun onRecordingActive() {
        if (this.hasRecordAudioPermission()) {
            if (FloatWindow.get("hand_paint_canvas") != null && !FloatWindow.get("hand_paint_canvas").isShowing()) {
                FloatWindow.get("hand_paint_canvas").show()
            }
            AppSettings.setNotificationsEnabled(true)
            requestScreenRecordPermission()
        }
    }

    /**
     * Example: code 1004 goes straight to capture with 1004. Any other code with audio recording
     * enabled but no audio permission hides the canvas and asks for the audio permission instead.
     * Otherwise capture is requested with code 0.
     */
    open fun requestScreenCapture(requestCode: Int) {
        if (requestCode == 1004) {
            requestScreenRecordPermission(requestCode = requestCode)
        } else if (!this.hasRecordAudioPermission() && RecordServiceHelper.isAudioRecordEnabled()) {
            if (HandPaintCanvas.isShowing2()) {
                HandPaintCanvas.getInstance().hideCanvas()
            }
            AudioPermissionHelper.requestAudioPermission(this)
        } else {
            requestScreenRecordPermission()
        }
    }

    open fun onRecordingStop() {
        if (FloatWindow.get("hand_paint_canvas") != null && !FloatWindow.get("hand_paint_canvas").isShowing()) {
            FloatWindow.get("hand_paint_canvas").show()
        }
        // Same as onRecordingActive, except that notifications are turned off and no audio
        // permission check is made.
        AppSettings.setNotificationsEnabled(false)
        requestScreenRecordPermission()
    }

    open fun onRecordingStopCompat() {
        if (FloatWindow.get("hand_paint_canvas") != null && !FloatWindow.get("hand_paint_canvas").isShowing()) {
            FloatWindow.get("hand_paint_canvas").show()
        }
        AppSettings.setNotificationsEnabled(false)
        requestScreenRecordPermission()
    }

    /**
     * Hides the hand-paint canvas before the request. handleActivityResult shows it again when the
     * result returns.
     */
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
        showStorageDialog()
    }

    override fun onStart() {
        super.onStart()


        // Check for overlay permission and manage floating UI elements accordingly
        if (!OverlayPermissionHelper.canDrawOverlays(this)) {
            // Hide the floating window if it's currently visible
            if (FloatWindowManager2.isShowing()) {
                FloatWindowManager2.getInstance().hide()
            }
            // Without the overlay permission, the floating window, shot ball, record float view
            // and camera float are all removed or hidden.
            FloatShotBallWindowManager.remove(true)

            RecordServiceHelper.hideFloatView()

            // Handle camera overlay window visibility
            if (MyCameraXView.isFloatShowing()) {
                val camPip = MyCameraXView.getInstanceOrCreate()
                camPip.hideFloat()
            }
        } else {
            // With the permission, the record float view is shown only while playback is active.
            // It is updated in both cases.
            if (AppSettings.isPlaybackActive()) {
                RecordServiceHelper.showFloatView()
            } else {
                RecordServiceHelper.hideFloatView()
            }
            RecordServiceHelper.updateFloatView()
        }
    }
}
