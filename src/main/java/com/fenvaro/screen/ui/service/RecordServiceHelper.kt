package com.fenvaro.screen.ui.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.settings.AppSettings
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.manager.FloatWindowManager

/**
 * The screens' way to the record service: bind() starts ScreenRecorderService (so it outlives the
 * screens while it records) and binds to it; while one screen is bound, getRecordService() is its
 * binder. The capture consent goes through here: requestCapture() opens the system's screen-capture
 * screen, onCaptureResult() hands the answer to the service (request code 1004 = screenshot).
 */
object RecordServiceHelper {

    private var service: ScreenRecorderService.ScreenRecorderBinder? = null
    private val tokens = HashSet<ServiceToken>()

    /** One screen's binding; give it back to unbind(). */
    class ServiceToken internal constructor(
        internal val context: Context,
        internal val connection: ServiceConnection
    )

    fun bind(activity: Activity, onReady: () -> Unit): ServiceToken {
        val context = activity.applicationContext
        val intent = Intent(context, ScreenRecorderService::class.java)
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            // not allowed from the background: binding alone keeps it while screens are bound
            e.printStackTrace()
        }
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                service = binder as? ScreenRecorderService.ScreenRecorderBinder
                onReady()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
            }
        }
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        return ServiceToken(context, connection).also { tokens.add(it) }
    }

    fun unbind(token: ServiceToken?) {
        if (token == null || !tokens.remove(token)) return
        try {
            token.context.unbindService(token.connection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        if (tokens.isEmpty()) service = null
    }

    fun getRecordService(): ScreenRecorderService.ScreenRecorderBinder? = service

    /** Opens the screen-capture consent (0 = record, answered with 102; 1004 = screenshot). */
    fun requestCapture(activity: Activity, requestCode: Int) {
        service?.requestRecorderPermission(activity, requestCode)
    }

    fun onCaptureResult(context: Context, requestCode: Int, resultCode: Int, data: Intent) {
        if (resultCode != Activity.RESULT_OK) return
        service?.requestScreenRecorderPermissionResult(context, resultCode, data, requestCode == 1004)
    }

    /** Whether recordings take sound, so the microphone permission is wanted first. */
    fun isAudioRecordEnabled(): Boolean = service?.isRecordingActive() ?: AppSettings.isNotificationsEnabled()

    fun showFloatView() {
        service?.showFloatWindowIfNeeded()
    }

    fun hideFloatView() {
        FloatWindowManager.closeFloatWindow()
    }

    /** The ball stays hidden while recording when the "hide while recording" setting hid it. */
    fun updateFloatView() {
        if (ScreenRecorderService.isBallHidden() && (RecorderManager.isRecording() || RecorderManager.isPaused())) {
            FloatWindowManager.setDragViewInvisible()
        } else {
            FloatWindowManager.showDragView()
        }
    }
}
