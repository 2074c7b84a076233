/*
 * Builds and posts the one notification that keeps ScreenRecorderService in the foreground, using
 * a custom RemoteViews panel. The panel's icons and buttons follow RecorderManager's state and the
 * streamingShut, paintShut and recordingElapsed fields. showRecordingNotification gets the
 * NotificationManager, builds the panel, wraps it in a notification on a low-importance channel,
 * posts it under FOREGROUND_ID, then promotes the service with a foreground type that depends on
 * granted permissions. The shared fields are read only while the panel is built, so callers change
 * them and call showRecordingNotification again to refresh it. Each panel button sends a broadcast
 * with one action constant, except home, which opens MainActivity.
 */
package app.recorder

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.service.ScreenRecorderService
import com.fenvaro.screen.ui.utils.formatDurationHms

object RecorderNotificationHelper {

    /**
     * The same id is used by notify, startForeground and cancel, so the posted entry and the
     * foreground entry are one notification.
     */
    private const val FOREGROUND_ID = 100
    private const val ACTION_SCREEN_RECORD_PERMISSION =
        "com.fenvaro.screen.recorder2notify_screen_record_permission"
    private const val ACTION_PAINT_PERMISSION = "com.fenvaro.screen.recorder2notify_paint_permission"
    private const val ACTION_STREAMING_PERMISSION = "com.fenvaro.screen.recorder2notify_streaming_permission"
    private const val ACTION_MORE_SETTING = "com.fenvaro.screen.recorder2more_setting"
    private const val ACTION_SCREEN_SHOT_PERMISSION =
        "com.fenvaro.screen.recorder2notify_screen_shot_permission2"
    private const val ACTION_SCREEN_RECORD_PAUSE = "com.fenvaro.screen.recorder2notify_screen_record_pause"
    private const val ACTION_SCREEN_RECORD_RESUME = "com.fenvaro.screen.recorder2notify_screen_record_resume"
    private const val ACTION_SCREEN_RECORD_STOP = "com.fenvaro.screen.recorder2notify_screen_record_stop"
    private const val ACTION_EXIT = "com.fenvaro.screen.recorder2notify_exit"

    /**
     * buildRemoteViews reads this to choose the shut or the normal streaming icon; a change shows
     * only after the notification is rebuilt.
     */
    var streamingShut: Boolean = false
    /**
     * Works like streamingShut, but for the paint icon.
     */
    var paintShut: Boolean = false
    /**
     * Set only in showRecordingNotification, so calling cancelNotification before the first show
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationManager: NotificationManager
    /**
     * Passed to formatDurationHms for the timer label while recording or paused; the idle state
     * does not use it.
     */
    var recordingElapsed: Long = 0


    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun showRecordingNotification(context: ScreenRecorderService) {
        // Tapping the notification body or the home button opens MainActivity; API 31+ requires a
        // mutability flag, so FLAG_IMMUTABLE is passed there and no flag on older versions.
        val pi = PendingIntent.getActivity(
            context,
            0,
            Intent(
                context,
                MainActivity::class.java
            ),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        // Must run before buildNotification, which uses this manager to create the channel.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val remoteViews = buildRemoteViews(context, pi)
        val notification: Notification = buildNotification(context, pi, remoteViews)
        // Plain assignment replaces any flags the builder set and leaves FLAG_NO_CLEAR, so the
        // user cannot swipe the entry away.
        notification.flags = Notification.FLAG_NO_CLEAR
        // Posting first keeps the notification on screen even if startForeground below throws,
        // which is only logged.
        notificationManager.notify(
            FOREGROUND_ID,
            notification
        )

        try {
            // On API 34+ media projection is always declared, and microphone and camera are added
            // only when their permissions are granted; for example, audio granted and camera
            // denied gives MEDIA_PROJECTION or MICROPHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val audioResult =
                    context.packageManager.checkPermission(
                        Manifest.permission.RECORD_AUDIO,
                        context.packageName
                    )
                if (audioResult == PackageManager.PERMISSION_GRANTED) {
                    val cameraResult =
                        context.packageManager.checkPermission(
                            Manifest.permission.CAMERA,
                            context.packageName
                        )
                    if (cameraResult == PackageManager.PERMISSION_GRANTED) {
                        context.startForeground(
                            FOREGROUND_ID,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                        )
                    } else {
                        context.startForeground(
                            FOREGROUND_ID,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                        )
                    }
                } else {
                    val cameraResult =
                        context.packageManager.checkPermission(
                            Manifest.permission.CAMERA,
                            context.packageName
                        )
                    if (cameraResult == PackageManager.PERMISSION_GRANTED) {
                        context.startForeground(
                            FOREGROUND_ID,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                        )
                    } else {
                        context.startForeground(
                            FOREGROUND_ID,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                        )
                    }
                }
            } else {
                // Before API 34 no foreground type is passed.
                context.startForeground(
                    FOREGROUND_ID,
                    notification
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildRemoteViews(
        context: ScreenRecorderService,
        pendingIntent: PendingIntent
    ): RemoteViews {
        val remoteViews =
            RemoteViews(context.packageName, R.layout.notification_layout)

        // Both icons are set on every build, so the panel always shows the current flag values.
        if (streamingShut) {
            remoteViews.setImageViewResource(
                R.id.ivSteaming,
                R.drawable.ic_notification_bar_streaming_shut
            )
        } else {
            remoteViews.setImageViewResource(
                R.id.ivSteaming,
                R.drawable.ic_notification_bar_streaming
            )
        }
        if (paintShut) {
            remoteViews.setImageViewResource(
                R.id.ivPaint,
                R.drawable.ic_notification_bar_painted_shut
            )
        } else {
            remoteViews.setImageViewResource(
                R.id.ivPaint,
                R.drawable.ic_notification_bar_painted
            )
        }

        val mInstance = RecorderManager
        // Recording is checked before paused. Recording shows pause and stop with the timer, and
        // hides record, resume, exit and home.
        if (mInstance.isRecording()) {
            remoteViews.setViewVisibility(R.id.rlExit, View.GONE)
            remoteViews.setViewVisibility(R.id.rlResume, View.GONE)
            remoteViews.setViewVisibility(R.id.rlPause, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.rlRecord, View.GONE)
            remoteViews.setViewVisibility(R.id.rlStop, View.VISIBLE)
            val timeStr = formatDurationHms(recordingElapsed)
            remoteViews.setTextViewText(R.id.tvStop, timeStr)
            remoteViews.setViewVisibility(R.id.rlHome, View.GONE)
        } else if (mInstance.isPaused()) {
            remoteViews.setTextViewText(
                R.id.tvStop,
                formatDurationHms(recordingElapsed)
            )
            remoteViews.setViewVisibility(R.id.rlExit, View.GONE)
            remoteViews.setViewVisibility(R.id.rlResume, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.rlPause, View.GONE)
            remoteViews.setViewVisibility(R.id.rlRecord, View.GONE)
            remoteViews.setViewVisibility(R.id.rlStop, View.VISIBLE)

            remoteViews.setViewVisibility(R.id.rlHome, View.GONE)
        } else {
            // Idle puts the er string on the stop label and shows record, exit and home in place
            // of the playback controls.
            remoteViews.setTextViewText(
                R.id.tvStop,
                context.getString(com.fenvaro.screen.ui.R.string.er)
            )
            remoteViews.setViewVisibility(R.id.rlResume, View.GONE)
            remoteViews.setViewVisibility(R.id.rlPause, View.GONE)
            remoteViews.setViewVisibility(R.id.rlExit, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.rlStop, View.GONE)
            remoteViews.setViewVisibility(R.id.rlRecord, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.rlHome, View.VISIBLE)
        }

        // 录屏图标
        val intentRecord = Intent(ACTION_SCREEN_RECORD_PERMISSION)
        // Every broadcast below uses request code 0; they are separate PendingIntents only because
        // each Intent has its own action, so two buttons given the same action would share one.
        val recordPendingIntent = PendingIntent.getBroadcast(
            context, 0,
            intentRecord,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlRecord, recordPendingIntent)

        // 桌面绘制图标
        val intentPaint = Intent(ACTION_PAINT_PERMISSION)
        val paintPendingIntent = PendingIntent.getBroadcast(
            context, 0,
            intentPaint,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlPaint, paintPendingIntent)

        // 直播图标
        val intentStreaming = Intent(ACTION_STREAMING_PERMISSION)
        val streamingPendingIntent = PendingIntent.getBroadcast(
            context, 0,
            intentStreaming,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlStreaming, streamingPendingIntent)

        // 更多设置
        val intentSetting = Intent(ACTION_MORE_SETTING)
        val settingPendingIntent = PendingIntent.getBroadcast(
            context, 0,
            intentSetting,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlSetting, settingPendingIntent)

        //截屏
        val intentPicture = Intent(ACTION_SCREEN_SHOT_PERMISSION)
        val picturePendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intentPicture,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlShot, picturePendingIntent)
        // Home uses the activity PendingIntent passed in, not a broadcast.
        remoteViews.setOnClickPendingIntent(R.id.rlHome, pendingIntent)
        val pauseIntent = Intent(ACTION_SCREEN_RECORD_PAUSE)
        val resumeIntent = Intent(ACTION_SCREEN_RECORD_RESUME)
        val pause = PendingIntent.getBroadcast(
            context,
            0,
            pauseIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlPause, pause)

        val resume = PendingIntent.getBroadcast(
            context,
            0,
            resumeIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlResume, resume)


        val intentStop =
            Intent(ACTION_SCREEN_RECORD_STOP)
        val stopPendingIntent = PendingIntent.getBroadcast(
            context, 0,
            intentStop,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlStop, stopPendingIntent)

        val intentExit =
            Intent(ACTION_EXIT)
        val exitPendingIntent = PendingIntent.getBroadcast(
            context, 0,
            intentExit,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        remoteViews.setOnClickPendingIntent(R.id.rlExit, exitPendingIntent)


        return remoteViews
    }

    @SuppressLint("NewApi")
    private fun buildNotification(
        context: ScreenRecorderService,
        pendingIntent: PendingIntent?,
        remoteViews: RemoteViews
    ): Notification {
        val builder: NotificationCompat.Builder
        // Channels exist only on API 26+, which is why NewApi is suppressed; older versions use
        // the builder without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val channelId = context.getString(R.string.channel_id)
            val channelName = context.getString(R.string.channel_name)
            val channel = NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_LOW
            )
            // Runs on every refresh; creating a channel whose id already exists keeps the user's
            // settings for it.
            notificationManager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, channelId)
        } else {
            builder = NotificationCompat.Builder(context)
        }
        // The same RemoteViews is used for both the collapsed and the expanded layout.
        return builder
            .setSmallIcon(R.mipmap.notification_bar_screen_recording_r)
            .setContentIntent(pendingIntent)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .build()
    }

    @SuppressLint("MissingPermission")
    fun cancelNotification() {
        // Removes the entry posted under FOREGROUND_ID.
        notificationManager.cancel(FOREGROUND_ID)
    }
}
