package com.fenvaro.screen.ui.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.recorder.AppSettings as RecordPrefs
import app.settings.AppSettings
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.recorder2.PhoneContextImpl
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.RequestScreenScreenPermissionActivity
import com.fenvaro.screen.ui.manager.FloatWindowManager
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The phone's part in the recording tests: the app's state, the record service, the user's taps. */
class RecordTesting {
    val app: Application = RuntimeEnvironment.getApplication()

    init {
        Phone.newProcess()
        PhoneContextImpl.forgetServices()
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create("media")
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO
        )
        AppSettings.loadSettings(app)
        RecordPrefs.loadSettings(app)
        RecordPrefs.setFloatingWindowEnabled(false)
    }

    /** A screen of the app bound to the record service, as the main screen is. */
    fun bindService() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        RecordServiceHelper.bind(screen) {}
        idle()
    }

    /** A broadcast as the notification's buttons and the floating controls send it. */
    fun send(action: String) {
        app.sendBroadcast(Intent("com.fenvaro.screen.recorder2$action").setPackage(app.packageName))
        idle()
    }

    /** The consent screen the service opened: it asks the system (request [code]), the user allows. */
    fun allowCapture(code: Int = 102) {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RequestScreenScreenPermissionActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(RequestScreenScreenPermissionActivity::class.java, intent).setup().get()
        idle()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(code, request.requestCode)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        idle()
    }

    /** Record from the notification, through consent, until the first second is counted. */
    fun record() {
        bindService()
        send("notify_screen_record_permission")
        allowCapture()
        waitFor { notificationText() == "00:01" }
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Real time passes (the encoder's thread, the timer's clock) while the main thread runs, [seconds] of the
     * phone's time at most (a slow host, busy with other work, takes longer over them).
     */
    fun waitFor(seconds: Int = 5, what: () -> Boolean) {
        repeat(seconds * 50) {
            if (what()) return
            Thread.sleep(20)
            idle(20)
        }
        if (!what()) throw AssertionError("timed out; notification says ${notificationText()}")
    }

    /** Every window on screen: the app's screens and its overlays. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
    }

    fun notification(): View {
        val manager = app.getSystemService(NotificationManager::class.java)
        return shadowOf(manager).getNotification(100).contentView.apply(app, FrameLayout(app))
    }

    fun notificationText(): String = notification().findViewById<TextView>(R.id.tvStop).text.toString()

    fun shown(id: Int): Boolean = notification().findViewById<View>(id).visibility == View.VISIBLE

    /** Leaves nothing recording or on screen for the next test (the recorder is app-wide). */
    fun tearDown() {
        // a recording still being made (its encoder created on a thread) starts late: stop that one too
        repeat(2) {
            if (RecorderManager.isRecording() || RecorderManager.isPaused()) send("notify_screen_record_stop")
            waitFor { RecorderManager.getCurrentVideo() == null && !Phone.recorderThreadsAlive() }
        }
        RecorderManager.recordCallbacks.clear()
        FloatWindowManager.closeFloatWindow()
        AppSettings.setBitrate(0)
        idle(1000)
    }
}
