/*
 * Runs a bound Android service that coordinates screen recording, screenshots, the camera and
 * hand-paint overlays, and the recording notification. onCreate initializes RecorderManager with
 * the ScreenRecorderBinder as its RecorderControl, posts the notification, checks the screen
 * permission helper and registers ActionReceiver. Broadcasts from the notification and other
 * screens then reach the service's handlers through that receiver, and most handlers delegate to
 * the binder. The binder takes the recorder lifecycle callbacks, stores a status code in the
 * companion, reposts the notification and rebroadcasts the elapsed time. Companion fields are
 * process-wide and outlive any one service instance.
 */
package com.fenvaro.screen.ui.service

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.CameraXActivity
import com.fenvaro.screen.ui.activity.FloatPaintActivity
import com.fenvaro.screen.ui.activity.FloatPermissionActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.activity.RequestScreenScreenPermissionActivity
import com.fenvaro.screen.ui.activity.ShotBigImgActivity
import com.fenvaro.screen.ui.activity.ShowSaveDialogActivity
import com.fenvaro.screen.ui.activity.ShowShakeDialogActivity
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager
import com.fenvaro.screen.ui.manager.FloatWindowManager
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.HandPaintCanvas
import com.fenvaro.screen.ui.view.MyCameraXView
import com.fenvaro.screen.library.recorder.RecorderControl
import callback.ServiceCallback
import overlay.OverlayPermissionHelper
import app.recorder.BroadcastHelper
import app.recorder.ModeHolder
import app.recorder.AppSettings as RecordPrefs
import app.recorder.RecorderNotificationHelper
import com.cynebex.floatwindow.FloatWindow as ViewRegistry
import app.settings.AppSettings
import app.settings.RecordFeatureFlags
import app.settings.ScreenPermissionHelper
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

/**
 * 录屏服务。
 */
class ScreenRecorderService : Service(), ServiceCallback {

    /**
     * Created once per service with this service; onBind hands the same instance to every client,
     * so clients and RecorderManager share its ballHidden, requestCode and callback state.
     */
    private var binder: ScreenRecorderBinder = ScreenRecorderBinder(this)

    companion object {

        private val TAG: String = ScreenRecorderService::class.java.simpleName

        // Starts true and is overwritten in notifyPermission with AppUtils.isAppForeground(), not
        // with an overlay permission check.
        private var overlayPermissionGranted = true
        // Separate from ScreenRecorderBinder.ballHidden: start() sets this one, resetRecorderState
        // clears it, and notifyPermission reads the binder's field instead.
        private var ballHidden = false
        // Set to 1 by start, 2 by onRecordStarted, 5 by each onElapsed, 4 by onStopped() and 0 by
        // stop.
        private var status = 0
        // Built lazily by the first playShotSound call and reused afterwards; onDestroy releases
        // it and sets it to null, so the next call rebuilds it.
        private var shotPool: SoundPool? = null
        private var shotSoundId = 0

        fun isOverlayPermissionGranted(): Boolean {
            return overlayPermissionGranted
        }

        fun isBallHidden(): Boolean {
            return ballHidden
        }

        fun setBallHidden(ballHidden: Boolean) {
            this.ballHidden = ballHidden
        }

        fun setStatus(status: Int) {
            this.status = status
        }

        // Undoes hideFloatViews: it destroys the "hand_painted" window if the canvas is showing,
        // then shows both drag views and the canvas settings panel again.
        fun showFloatViews() {
            if (HandPaintCanvas.isShowing2()) {
                //隐藏手绘画板
                if (ViewRegistry.get("hand_painted") != null)
                    ViewRegistry.destroy("hand_painted")
            }
            FloatWindowManager.showDragView()
            FloatShotBallWindowManager.showDragView()
            ViewRegistry.get("hand_paint_canvas")?.view?.findViewById<View>(R.id.layout_setting)?.visibility = View.VISIBLE
        }

        // Uses INVISIBLE for the settings panel, so it keeps its layout space and showFloatViews
        // can restore it. The shot sound plays only when RecordPrefs.isShakeToStop() returns true.
        fun hideFloatViews(context: Context) {
            if (FloatWindowManager2.isShowing()) {
                FloatWindowManager2.getInstance().hide()
            }
            FloatWindowManager.setDragViewInvisible()
            FloatShotBallWindowManager.hideDragView()
            ViewRegistry.get("hand_paint_canvas")?.view?.findViewById<View>(R.id.layout_setting)?.visibility = View.INVISIBLE
            if (RecordPrefs.isShakeToStop()) playShotSound(context)
        }

        // The first call builds the pool, loads the sound and plays it from the load-complete
        // listener, because a sample cannot play before it has loaded. Later calls play the cached
        // sample id at once: left and right volume 0.99, priority 1, loop 0 (no repeat) and rate
        // 1.
        fun playShotSound(context: Context) {
            val cached = shotPool
            if (cached != null) {
                cached.play(shotSoundId, 0.99f, 0.99f, 1, 0, 1f)
                return
            }
            // One stream at most, so a new play does not overlap a sound that is still playing.
            val soundPool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()).build()
            shotPool = soundPool
            soundPool?.let {
                val shotId = it.load(context, R.raw.shot_sound, 1)
                shotSoundId = shotId
                // A status of 0 means the load succeeded; the listener plays the shotId captured
                // from load().
                it.setOnLoadCompleteListener { soundPool1, sampleId, status ->
                    if (status == 0) {
                        soundPool1.play(shotId, 0.99f, 0.99f, 1, 0, 1f)
                    }
                }
            }
        }

        /**
         * 显示截图大图
         */
        fun showShotBigImage(context: Context, uri: Uri?) {
            // Closes the hand-paint window before opening the viewer. A null uri is passed through
            // to ShotBigImgActivity unchanged.
            if (HandPaintCanvas.isShowing2()) {
                if (ViewRegistry.get("hand_painted") != null)
                    ViewRegistry.destroy("hand_painted")
            }
            ShotBigImgActivity.start(context, uri)
        }
    }

    /**
     * Assigned in registerActionReceiver during onCreate. onDestroy unregisters it, so it must
     * have been assigned by then.
     */
    private lateinit var receiver: BroadcastReceiver

    /**
     * Runs the steps in order: post the notification, resolve the screen permission helper, then
     * start listening for action broadcasts.
     */
    private fun initService() {
        RecorderNotificationHelper.showRecordingNotification(this)
        checkScreenPermission()
        registerActionReceiver()
    }

    /**
     * When show-touches is on, this service is passed both as the context and as the
     * ServiceCallback that receives onShake. Otherwise the helper is released. The shake-setting
     * broadcast runs this check again.
     */
    private fun checkScreenPermission() {
        if (RecordPrefs.isShowTouchesEnabled()) {
            ScreenPermissionHelper.requestPermission(this, this)
        } else {
            ScreenPermissionHelper.release()
        }
    }

    /**
     * Starts as portrait whatever the device is. If the service is created in landscape, the first
     * configuration change that reports landscape still applies the landscape layout.
     * showShotBallIfNeeded reads this value.
     */
    var orientation = Configuration.ORIENTATION_PORTRAIT
        private set

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)

        val currentOrientation = newConfig.orientation

        // Re-lays out only on a real orientation change. Other configuration changes that keep the
        // orientation are ignored. Undefined or square values are stored here but apply no layout.
        if (currentOrientation != orientation) {

            orientation = currentOrientation

            when (orientation) {

                Configuration.ORIENTATION_PORTRAIT -> {

                    applyPortraitLayout()

                }

                Configuration.ORIENTATION_LANDSCAPE -> {

                    applyLandscapeLayout()

                }

            }

        }

    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Gives RecorderManager its control callback before initService, which can trigger
        // permission requests and broadcasts.
        binder.initRecorder()
        initService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering needs the receiver registered in onCreate. Releasing the companion pool
        // also drops the cached sound for static callers until playShotSound rebuilds it.
        unregisterReceiver(receiver)
        ScreenPermissionHelper.release()
        shotPool?.release()
        shotPool = null
    }

    /**
     * 摇晃手机时，若正在录制则暂停并显示对话框
     */
    override fun onShake() {
        // Reacts only while RecorderManager reports recording; a shake while paused or idle does
        // nothing.
        if (RecorderManager.isRecording()) {
            binder.pauseRecorder()
            ShowShakeDialogActivity.start(this)
        }
    }

    /**
     * Holds the service through a WeakReference, so the registered receiver does not keep it
     * reachable; once the service is collected, onReceive drops every intent.
     */
    class ActionReceiver(service: ScreenRecorderService) : BroadcastReceiver() {
        private val serviceRef = WeakReference(service)

        private fun collapseStatusBar(context: Context?) {
            if (context == null) return
            try {
                // Collapses the notification shade by reflection on the "statusbar" service's
                // collapsePanels method. Any exception, such as a missing method or a denied
                // invoke, is caught and printed, and dispatch continues.
                val statusBarService = context.getSystemService("statusbar")
                val method = statusBarService.javaClass.getMethod("collapsePanels")
                method.invoke(statusBarService)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            val service = serviceRef.get() ?: return
            if (intent == null) return
            // Runs for every intent that gets past the null checks, including configuration
            // changes and unmatched actions, before the action is dispatched.
            collapseStatusBar(context)
            // The two permission actions differ only in isAutoRequest (the shot action passes
            // true). The open-streaming action passes true to showCamera so the camera activity
            // always starts. Unmatched actions fall through to the no-op.
            when (intent.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    service.onConfigChangedNoop()
                }
                "com.fenvaro.screen.recorder2setting_action_shake_change" -> {
                    service.reloadPermissionState()
                }
                "com.fenvaro.screen.recorder2notify_start_home_activity" -> {
                    service.startMainActivity(context)
                }
                "com.fenvaro.screen.recorder2notify_screen_record_start" -> {
                    service.startRecording()
                }
                "com.fenvaro.screen.recorder2notify_screen_record_pause" -> {
                    service.pauseRecording()
                }
                "com.fenvaro.screen.recorder2notify_screen_record_stop" -> {
                    service.stopRecording()
                }
                "com.fenvaro.screen.recorder2notify_screen_open_shot" -> {
                    service.openScreenShot()
                }
                "com.fenvaro.screen.recorder2notify_screen_record_resume" -> {
                    service.resumeRecording()
                }
                "com.fenvaro.screen.recorder2notify_paint_permission" -> {
                    service.openHandPaint()
                }
                "com.fenvaro.screen.recorder2notify_screen_shot_permission2" -> {
                    service.notifyPermission(true)
                }
                "com.fenvaro.screen.recorder2notify_streaming_permission" -> {
                    service.showCamera()
                }
                "com.fenvaro.screen.recorder2notify_exit" -> {
                    service.exitApp()
                }
                "com.fenvaro.screen.recorder2notify_change_streaming" -> {
                    service.updateCameraNotify()
                }
                "com.fenvaro.screen.recorder2more_setting" -> {
                    service.openFloatPermission()
                }
                "com.fenvaro.screen.recorder2notify_screen_record_permission" -> {
                    service.notifyPermission()
                }
                "com.fenvaro.screen.recorder2open_streaming" -> {
                    service.showCamera(true)
                }
                else -> {
                    service.onConfigChangedNoop()
                }
            }
        }
    }

    /**
     * Every action that onReceive handles must be listed here, or it is never delivered.
     * RECEIVER_NOT_EXPORTED stops other apps from sending these actions, while system broadcasts
     * such as ACTION_CONFIGURATION_CHANGED still arrive.
     */
    private fun registerActionReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        filter.addAction("com.fenvaro.screen.recorder2setting_action_shake_change")
        filter.addAction("com.fenvaro.screen.recorder2notify_start_home_activity")
        filter.addAction("com.fenvaro.screen.recorder2notify_screen_record_start")
        filter.addAction("com.fenvaro.screen.recorder2notify_screen_record_pause")
        filter.addAction("com.fenvaro.screen.recorder2notify_screen_record_stop")
        filter.addAction("com.fenvaro.screen.recorder2notify_screen_open_shot")
        filter.addAction("com.fenvaro.screen.recorder2notify_screen_record_resume")
        filter.addAction("com.fenvaro.screen.recorder2notify_screen_record_permission")
        filter.addAction("com.fenvaro.screen.recorder2notify_streaming_permission")
        filter.addAction("com.fenvaro.screen.recorder2notify_paint_permission")
        filter.addAction("com.fenvaro.screen.recorder2notify_screen_shot_permission2")
        filter.addAction("com.fenvaro.screen.recorder2notify_exit")
        filter.addAction("com.fenvaro.screen.recorder2notify_change_streaming")
        filter.addAction("com.fenvaro.screen.recorder2open_streaming")
        filter.addAction("com.fenvaro.screen.recorder2more_setting")
        receiver = ActionReceiver(this)
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * 重新加载权限状态
     */
    private fun reloadPermissionState() {
        checkScreenPermission()
    }


    /**
     * 开始屏幕录制
     */
    private fun startRecording() {
        // Each recording control first broadcasts the shake-dialog close action, then changes the
        // recorder state through the binder.
        BroadcastHelper.send(this, Intent("com.fenvaro.screen.recorder2shake_dialog_close"))
        binder.setupRecorder()
    }

    /**
     * 启动主页
     * @param context Context?
     */
    private fun startMainActivity(context: Context?) {
        // Needs FLAG_ACTIVITY_NEW_TASK because the context comes from a receiver, not from an
        // activity.
        if (context == null) return
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 暂停屏幕录制
     */
    private fun pauseRecording() {
        BroadcastHelper.send(this, Intent("com.fenvaro.screen.recorder2shake_dialog_close"))
        binder.pauseRecorder()
    }

    /**
     * 恢复屏幕录制
     */
    fun resumeRecording() {
        BroadcastHelper.send(this, Intent("com.fenvaro.screen.recorder2shake_dialog_close"))
        binder.resumeRecorder()
    }

    /**
     * 停止屏幕录制
     */
    private fun stopRecording() {
        BroadcastHelper.send(this, Intent("com.fenvaro.screen.recorder2shake_dialog_close"))
        // Clears the bitrate setting that onElapsed compares against. A value of 0 turns that
        // auto-stop check off, so a limit applies to one recording only.
        if (AppSettings.getBitrate() != 0) {
            AppSettings.setBitrate(0)
        }
        binder.resetRecorderState()
    }

    /**
     * 请求屏幕录制权限
     */
    fun notifyPermission(isAutoRequest: Boolean = false) {
        // Passes 1004 for an automatic request and 0 otherwise, and only to
        // RequestScreenScreenPermissionActivity.
        val requestCode = if (isAutoRequest) 1004 else 0
        overlayPermissionGranted = AppUtils.isAppForeground()
        // With the feature flag on, an automatic request is refused with a toast while recording,
        // paused or while the binder's ballHidden is set; otherwise the permission activity
        // starts. With the flag off, a cached projection intent is reused through the binder with
        // RESULT_OK; without one, the activity starts.
        if (RecordFeatureFlags.isEnabled()) {
            if ((RecorderManager.isRecording() || RecorderManager.isPaused() || binder.ballHidden) && isAutoRequest) {
                ToastUtils.showShort(resources.getString(R.string.recording_no_shot))
            } else {
                RequestScreenScreenPermissionActivity.start(this, requestCode)
            }
        } else {
            val projectionIntent = RecorderManager.getProjectionIntent()
            if (projectionIntent != null) {
                // The lambda starts the permission activity only if RecorderManager invokes the
                // callback that requestScreenRecorderPermissionResult forwards to it.
                binder.requestScreenRecorderPermissionResult(this, Activity.RESULT_OK, projectionIntent, isAutoRequest, {
                    RequestScreenScreenPermissionActivity.start(this@ScreenRecorderService, requestCode)
                })
            } else {
                RequestScreenScreenPermissionActivity.start(this, requestCode)
            }
        }
    }

    /**
     * 打开拍摄
     */
    fun showCamera(isOpenService: Boolean = false) {
        // Works as a toggle: if the floating camera is showing, it is stopped, unless
        // isOpenService is true, which always starts CameraXActivity.
        if (MyCameraXView.isFloatShowing() && !isOpenService) {
            MyCameraXView.getInstanceOrCreate().stopCamera()
        } else {
            CameraXActivity.start(this)
        }
    }

    /**
     * 更多设置权限
     */
    fun openFloatPermission() {
        FloatPermissionActivity.start(applicationContext, 1)
    }

    /**
     * 获取画图权限
     */
    fun openHandPaint() {
        // Tries three cases in order: close a showing canvas, open it at (0, 0) when overlay
        // permission is held, or else launch FloatPaintActivity to obtain the permission.
        if (HandPaintCanvas.isShowing2()) HandPaintCanvas.getInstance().close()
        else if (OverlayPermissionHelper.hasPermission(this)) HandPaintCanvas.getInstance().open(applicationContext, 0.0f, 0.0f)
        else FloatPaintActivity.start(this)
    }

    /**
     * 打开截屏
     */
    fun openScreenShot() {
        binder.showShotBallIfNeeded()
    }

    /**
     * 配置发生变化
     */
    fun onConfigChangedNoop() {
    }

    /**
     * Broadcasts the exit action, stops the recorder, stops the service and cancels the
     * notification. The 500 ms delay on the calling thread's looper lets queued work, including
     * the destroy callback, run before exitProcess(0) ends the process.
     */
    fun exitApp() {
        BroadcastHelper.send(this, Intent("com.fenvaro.screen.recorder2app_exit"))
        binder.resetRecorderState()
        stopSelf()
        RecorderNotificationHelper.cancelNotification()
        Handler().postDelayed({ exitProcess(0) }, 500)
    }



    /**
     * 竖屏应用
     */
    private fun applyPortraitLayout() {
        // Portrait passes 1 to every mode and orientation setter and landscape passes 0; the two
        // methods must stay paired.
        ModeHolder.setMode(1)
        FloatWindowManager.resetLayoutParams()
        FloatShotBallWindowManager.restoreLayouts()
        MyCameraXView.getInstanceOrCreate().updateRotation(1)
        HandPaintCanvas.getInstance().setOrientation(1)
        FloatWindowManager2.getInstance().setOrientation(1)
    }

    /**
     * 横屏应用
     */
    private fun applyLandscapeLayout() {
        ModeHolder.setMode(0)
        FloatWindowManager.layoutFullScreen()
        FloatShotBallWindowManager.expandLayouts()
        MyCameraXView.getInstanceOrCreate().updateRotation(0)
        HandPaintCanvas.getInstance().setOrientation(0)
        FloatWindowManager2.getInstance().setOrientation(0)
    }

    fun updateCameraNotify() {
        Log.d("xxx", "changeNotifyCamera()")
        // Copies the current paint-canvas and floating-camera visibility into the helper's flags
        // before reposting, so the notification reflects them.
        RecorderNotificationHelper.paintShut = HandPaintCanvas.isShowing2()
        RecorderNotificationHelper.streamingShut = MyCameraXView.isFloatShowing()
        RecorderNotificationHelper.showRecordingNotification(this)
    }

    /**
     * Acts as RecorderManager's RecorderControl, receiving lifecycle callbacks, and is also the
     * IBinder returned to clients, so both paths change the same state.
     */
    class ScreenRecorderBinder(private val service: ScreenRecorderService) : Binder(), RecorderControl {

        /**
         * First value handed out by nextRequestCode.
         */
        private var requestCode = 132

        var ballHidden = false

        private var callback: (() -> Unit)? = null

        fun initRecorder() {
            RecorderManager.initialize(service.applicationContext, this)
        }

        fun setCallback(callback2: (() -> Unit)?) {
            callback = callback2
        }

        fun getCallback(): (() -> Unit)? = callback

        override fun onRecordStarted() {
            ScreenRecorderService.setStatus(2)
            sendRecordState()
        }

        /**
         * When overlay permission is held and both the playback-active and pip settings are on,
         * the drag view is hidden and the companion flag is set, so resetRecorderState can restore
         * the float window later.
         */
        override fun start() {
            ScreenRecorderService.setStatus(1)
            RecorderNotificationHelper.showRecordingNotification(service)
            sendRecordState()
            val context = service.applicationContext
            if (OverlayPermissionHelper.hasPermission(context) && AppSettings.isPlaybackActive() && AppSettings.isPipEnabled()) {
                Log.d("xxx", "录制开启时隐藏悬浮球")
                ScreenRecorderService.setBallHidden(true)
                hideFloatWindow()
            }
            Log.d("xxx", "录屏开始")
        }

        fun hideFloatWindow() {
            FloatWindowManager.setDragViewInvisible()
        }

        /**
         * Returns false to the recorder after setting status 0.
         */
        override fun stop(): Boolean {
            ScreenRecorderService.setStatus(0)
            return false
        }

        /**
         * Duration is in milliseconds and is truncated to whole seconds. For example, a setting of
         * 30 and a duration of 30400 give 30, so the stop action is broadcast. That broadcast runs
         * stopRecording, which resets the setting to 0. The check fires only when a callback's
         * whole-second value exactly equals the setting.
         */
        override fun onElapsed(duration: Long) {
            ScreenRecorderService.setStatus(5)
            RecorderNotificationHelper.recordingElapsed = duration
            RecorderNotificationHelper.showRecordingNotification(service)
            sendRecordState()
            if (AppSettings.getBitrate() != 0) {
                val time = (duration / 1000).toInt()
                if (time == AppSettings.getBitrate()) {
                    BroadcastHelper.send(service, Intent("com.fenvaro.screen.recorder2notify_screen_record_stop"))
                }
            }
        }

        /** Tells the main screen's recording bar (state and elapsed time) that something changed. */
        private fun sendRecordState() {
            // Reads the elapsed time from the helper, so callers set recordingElapsed first;
            // onStopped(videoInfo) zeroes it before calling.
            BroadcastHelper.send(
                service,
                Intent("com.fenvaro.screen.recorder2notify_screen_record_state")
                    .putExtra("elapsed", RecorderNotificationHelper.recordingElapsed)
            )
        }

        fun refreshRecordingState() {
            RecorderNotificationHelper.showRecordingNotification(service)
        }

        /**
         * Returns the current value and then increments it, wrapping to 0 once it reaches 1000.
         * For example, 999 is returned and the counter becomes 1000, so the next call resets it
         * and returns 0. Codes stay in 0..999 and are distinct until the counter wraps.
         */
        private fun nextRequestCode(): Int {
            if (requestCode >= 1000) requestCode = 0
            return requestCode++
        }

        fun resumeRecorder() {
            RecorderManager.pauseRecording()
            RecorderNotificationHelper.showRecordingNotification(service)
        }

        /**
         * Sets status 4, asks RecorderManager to stop, then refreshes the notification and the
         * broadcast state.
         */
        override fun onStopped() {
            ScreenRecorderService.setStatus(4)
            RecorderManager.stopRecording()
            RecorderNotificationHelper.showRecordingNotification(service)
            sendRecordState()
        }

        /**
         * Refreshes the notification, then starts capture with the given projection data.
         * StartRecordingAction gets the auto-request flag, the context and this binder. A null
         * activityAction is allowed because the wrapper lambda uses a safe call.
         */
        fun requestScreenRecorderPermissionResult(context: Context, resultCode: Int, data: Intent, isAutoRequest: Boolean = false, activityAction: (() -> Unit)? = null) {
            RecorderNotificationHelper.showRecordingNotification(service)
            RecorderManager.startScreenRecord(resultCode, data, StartRecordingAction(isAutoRequest, context, this), {
                activityAction?.invoke()
            })
        }

        /**
         * Zeroes elapsed before broadcasting, so listeners see 0. A null videoInfo passes null
         * uri, resolution and duration to the save dialog, which gets a fresh request code each
         * time.
         */
        override fun onStopped(videoInfo: VideoInfo?) {
            RecorderNotificationHelper.recordingElapsed = 0L
            sendRecordState()
            ShowSaveDialogActivity.startWithPendingIntent(nextRequestCode(), service, videoInfo?.uri, videoInfo?.resolution, videoInfo?.duration)
        }

        override fun onUriSaved(photoInfoEntity: Uri?) {}

        /**
         * 请求录屏权限
         * @param activity Activity
         * @param resultCode Int
         */
        fun requestRecorderPermission(activity: Activity, resultCode: Int) {
            // A resultCode of 0 is replaced with 102 before it is passed to requestScreenCapture
            // as its request code.
            val resultCode2 = if (resultCode == 0) 102 else resultCode
            RecorderManager.requestScreenCapture(activity, resultCode2)
        }

        fun pauseRecorder() {
            RecorderManager.onRecordingPaused()
            RecorderNotificationHelper.showRecordingNotification(service)
        }

        fun prepareRecorder() {
            RecorderManager.prepareRecorder()
        }

        /**
         * 显示浮窗
         */
        fun showFloatWindowIfNeeded() {
            val context = service.applicationContext
            // Shows the window only with overlay permission and with either playback active or
            // default playback enabled.
            if (OverlayPermissionHelper.hasPermission(context) && (AppSettings.isPlaybackActive() || AppSettings.isDefaultPlayback())) {
                FloatWindowManager.showFloatWindow(service)
            }
        }

        /**
         * 设置录屏
         */
        fun setupRecorder() {
            val context = service.applicationContext
            RecorderManager.startRecording(context)
        }

        /**
         * 显示截屏悬浮球
         */
        fun showShotBallIfNeeded() {
            val context = service.applicationContext
            // Needs overlay permission and the repeat setting. Landscape comes from
            // service.orientation, which stays portrait until a configuration change updates it.
            if (OverlayPermissionHelper.hasPermission(context) && AppSettings.isRepeatEnabled()) {
                val isLandscape = Configuration.ORIENTATION_LANDSCAPE == service.orientation
                FloatShotBallWindowManager.showAll(service, isLandscape)
            }
        }


        /**
         * 重置录屏状态
         */
        fun resetRecorderState() {
            // If start() hid the ball, this unhides it and turns playback back on if it was off,
            // reshowing the float window. It then stops the recorder and refreshes the
            // notification. stopRecording and exitApp both call it.
            if (ScreenRecorderService.isBallHidden()) {
                ScreenRecorderService.setBallHidden(false)
                if (!AppSettings.isPlaybackActive()) {
                    AppSettings.setPlaybackActive(true, true)
                    showFloatWindowIfNeeded()
                }
            }
            RecorderManager.stopRecording()
            RecorderNotificationHelper.showRecordingNotification(service)
        }

        fun isRecordingActive(): Boolean {
            return AppSettings.isNotificationsEnabled()
        }
    }

}
