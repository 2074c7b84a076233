/*
 * Drives screen recording through Android's MediaProjection. It asks for capture consent, turns
 * the result into a MediaProjection, builds a ScreenRecorder on a worker thread that writes to a
 * MediaStore entry or a plain file, and publishes the finished video. Events from other threads
 * and from the projection are posted as numbered messages to RecorderMessageHandler, which calls
 * the matching internal method on the thread that called initialize. TimerHandler counts whole
 * seconds against the wall clock while recording is true and reports them to the RecorderControl
 * listeners. All state lives in this object's fields, so initialize must run first, and
 * startRecording does nothing until startScreenRecord has stored a projection.
 */
package com.fenvaro.screen.library.recorder

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.display.VirtualDisplay
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.Log
import com.fenvaro.screen.library.R
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.utils.PermissionTool
import app.settings.AppSettings
import app.settings.RecordFeatureFlags
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RecorderManager {

    /**
     * Listeners told of start, stop, elapsed time and saved URIs. initialize and addRecordCallback
     * skip duplicates, and removeStoppedCallbacks drops each listener whose stop() returns true.
     */
    internal val recordCallbacks = mutableListOf<RecorderControl>()

    private var projectionManager: MediaProjectionManager? = null
    /**
     * Below API 34 this is kept and reused by startMediaProjection across recordings. It is
     * cleared by releaseProjection, and by releaseMediaProjection when not recording.
     */
    private var mediaProjection: MediaProjection? = null
    /**
     * createOrResizeDisplay creates this once and afterwards only resizes it, so back-to-back
     * recordings share one display until releaseProjection.
     */
    internal var virtualDisplay: VirtualDisplay? = null
    internal var screenRecorder: ScreenRecorder? = null

    /**
     * Keeps the timer loop alive: TimerHandler posts its next tick only while this is true.
     */
    private var recording = false
    /**
     * onVideoRecordingCompleted reads this to decide whether a finished file is published now or
     * queued in pendingVideos.
     */
    private var paused = false
    /**
     * Wall-clock millisecond mark after which the timer counts the next second. Each counted
     * second moves it forward 1000.
     */
    private var baseTime: Long = 0
    /**
     * Set in onRecordStarted. onRecordingResumed uses pauseTime minus baseTime to carry the
     * unfinished part of a second across a pause.
     */
    private var pauseTime: Long = 0

    /**
     * Also the source of every saved duration (elapsedSeconds times 1000), so it must be read
     * before message 2 reaches timeHandler and zeroes it.
     */
    internal var elapsedSeconds = 0
    private var offsetMs: Long = 0

    /**
     * lateinit: posting to it before initialize throws UninitializedPropertyAccessException.
     */
    internal lateinit var timeHandler: TimerHandler
    /**
     * Nullable, so any message sent through it before initialize is silently skipped.
     */
    internal var messageHandler: Handler? = null

    /**
     * Copy of the consent result last passed to startScreenRecord, returned by
     * getProjectionIntent.
     */
    private var projectionIntent: Intent? = null

    /**
     * initialize and startRecording set this to true so that projectionCallback ignores the first
     * visible notification after a start.
     */
    internal var contentVisible = true

    /**
     * lateinit and read by insertVideoInfo, recordingDirectory and createScreenRecorder, so those
     * fail if initialize has not run.
     */
    private lateinit var defaultSharedPreferences: SharedPreferences

    /**
     * Set once createScreenRecorder has a MediaStore row. Cleared when onVideoRecordingCompleted
     * publishes a video while not paused.
     */
    private var currentVideo: VideoInfo? = null

    /**
     * With scoped storage, and either no SD-card choice or only one external media dir, the row
     * gets a relative path under Movies/Screen Recorder/. Otherwise it gets an absolute _data path
     * inside recordingDirectory. Returns null if the URI is null or anything throws.
     */
    private fun insertVideoInfo(
        context: Context,
        fileName: String,
        resolution: String
    ): VideoInfo? {
        return try {
            var videoInfo: VideoInfo? = null
            val videoUri: Uri?
            val isUsedSdCard = defaultSharedPreferences.getBoolean("is_used_sd_card", false)
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            // replace strips every ".mp4" in the name, not only the ending.
            contentValues.put(
                "_display_name",
                fileName.replace(".mp4", "")
            )
            contentValues.put("mime_type", "video/mp4")
            // Same test as in createScreenRecorder, so the row's location matches how the recorder
            // writes: through a URI descriptor or to a file path.
            if (RecordFeatureFlags.isScopedStorage() && (!isUsedSdCard || context.externalMediaDirs.size == 1)) {
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + "/Screen Recorder/"
                )
            } else {
                contentValues.put("_data", recordingDirectory(context).absolutePath + File.separator + fileName)
            }
            contentValues.put("resolution", resolution)
            // If the insert with a path column throws, one more insert is tried without it,
            // through insertVideoFallback.
            videoUri = try {
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            } catch (e: Exception) {
                insertVideoFallback(context, fileName, resolution)
            }
            if (videoUri != null) {
                // Only the URI, name, path and resolution carry real values; id, date, duration
                // and size start at 0. path is built from recordingDirectory even when the row
                // uses a relative path.
                videoInfo = VideoInfo(
                    id = 0,
                    displayName = fileName,
                    type = "video/mp4",
                    date = 0,
                    duration = 0,
                    uri = videoUri,
                    path = recordingDirectory(context).absolutePath + File.separator + fileName,
                    size = 0,
                    resolution = resolution
                )
            }
            videoInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Sends projection events to messageHandler: hidden content becomes message 12, visible again
     * becomes 11 and a stop becomes 13. The handler turns these into broadcasts limited to this
     * package. A content resize resizes the virtual display to match.
     */
    private val projectionCallback = object : MediaProjection.Callback() {
        override fun onCapturedContentResize(width: Int, height: Int) {
            super.onCapturedContentResize(width, height)
            virtualDisplay?.resize(width, height, 1)
        }

        override fun onCapturedContentVisibilityChanged(isVisible: Boolean) {
            super.onCapturedContentVisibilityChanged(isVisible)
            if (!isVisible) {
                messageHandler?.sendEmptyMessage(12)
            } else {
                // The first "visible" notification after starting is swallowed.
                if (contentVisible) {
                    contentVisible = false
                } else {
                    messageHandler?.sendEmptyMessage(11)
                }
            }
        }

        override fun onStop() {
            // A stop broadcast goes out only while a recorder exists, so a projection ending
            // between recordings is not reported.
            if (screenRecorder != null) {
                messageHandler?.sendEmptyMessage(13)
            }
        }
    }

    /**
     * Fallback for when insertVideoInfo's insert throws: only name, type and resolution are set,
     * leaving the file's placement to the provider. Returns null instead of throwing.
     */
    private fun insertVideoFallback(
        context: Context,
        fileName: String,
        resolution: String
    ): Uri? {
        var videoUri: Uri? = null
        try {
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(
                "_display_name",
                fileName.replace(".mp4", "")
            )
            contentValues.put("mime_type", "video/mp4")
            contentValues.put("resolution", resolution)
            videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return videoUri
    }

    /**
     * Must run before the other methods. Handler() binds both handlers to the calling thread's
     * looper and throws on a thread without one. A repeated call builds new handlers and adds the
     * callback only if it is not already listed.
     */
    fun initialize(context: Context, recordCallback: RecorderControl) {
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        projectionManager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        if (!recordCallbacks.contains(recordCallback)) {
            recordCallbacks.add(recordCallback)
        }
        messageHandler = RecorderMessageHandler(context, this)
        timeHandler = TimerHandler(this)
        contentVisible = true
    }

    /**
     * Gate used by onRecorderCreated: without it, a freshly built recorder is stopped at once.
     */
    fun hasStoragePermission(context: Context): Boolean {
        return PermissionTool.hasPermission(context, PermissionTool.RequestType.IMAGE)
    }


    /**
     * Takes the requestCode and data from the consent activity's result. screenRecord runs once a
     * projection exists; callback runs when setup throws.
     */
    fun startScreenRecord(
        requestCode: Int,
        data: Intent,
        screenRecord: () -> Unit,
        callback: (() -> Unit)?
    ) {
        startProjectionSafely(requestCode, data, screenRecord, callback)
    }

    /**
     * On IllegalStateException, tears down the display and projection and tries once more; any
     * other exception runs callback.
     */
    private fun startProjectionSafely(
        requestCode: Int,
        data: Intent,
        screenRecord: () -> Unit,
        callback: (() -> Unit)?
    ) {
        try {
            startMediaProjection(data, requestCode, screenRecord, callback)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            releaseProjection()
            startMediaProjection(data, requestCode, screenRecord, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke()
        }
    }

    /**
     * From API 34 a fresh projection is always taken from data; below that, an existing projection
     * is reused and data is only stored. If the manager is null or returns no projection, the
     * method returns without calling screenRecord or callback.
     */
    private fun startMediaProjection(
        data: Intent,
        requestCode: Int,
        screenRecord: () -> Unit,
        callback: (() -> Unit)?
    ) {
        try {
            projectionIntent = data.clone() as Intent
            if (Build.VERSION.SDK_INT >= 34) {
                mediaProjection = projectionManager?.getMediaProjection(requestCode, data) ?: return
                // Handler() delivers projectionCallback events on the looper of the calling
                // thread.
                mediaProjection?.registerCallback(projectionCallback, Handler())
            } else if (mediaProjection == null) {
                mediaProjection = projectionManager?.getMediaProjection(requestCode, data) ?: return
                mediaProjection?.registerCallback(projectionCallback, Handler())
            }
            screenRecord()
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke()
        }
    }

    /** Clears the last recording's time before a new one. */
    fun prepareRecorder() {
        elapsedSeconds = 0
        baseTime = 0
        pauseTime = 0
    }

    fun getCurrentVideo(): VideoInfo? {
        return currentVideo
    }

    /**
     * Files finished while paused, kept in arrival order. The list is cleared when a file finishes
     * unpaused, and getPendingVideos hands out this same list.
     */
    internal var pendingVideos: ArrayList<VideoInfo> = ArrayList()

    /**
     * releaseProjection also removes every message still queued on messageHandler.
     */
    fun stopRecording() {
        Log.d("xxx", "停止录屏")
        // not paused before the recorder's thread finishes the file: a stop while paused still saves it
        recording = false
        paused = false
        screenRecorder?.stop()
        screenRecorder = null
        releaseProjection()
    }

    /**
     * Sets the flags to recording, resumes the recorder and posts message 1, so onRecordingResumed
     * restarts the timer on the handler thread.
     */
    fun pauseRecording() {
        recording = true
        paused = false
        screenRecorder?.resume()
        messageHandler?.sendEmptyMessage(1)
    }

    /**
     * TimerHandler message 2: zeroes the second count and drops any queued ticks.
     */
    private fun resetTimer(recorderManager: RecorderManager) {
        elapsedSeconds = 0
        timeHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Clears both flags and passes the video to every listener. Then posts message 2 to
     * timeHandler, which zeroes elapsedSeconds.
     */
    private fun notifyCallbacksStopped(info: VideoInfo?) {
        paused = false
        recording = false
        recordCallbacks.forEach {
            it.onStopped(info)
        }
        timeHandler.sendEmptyMessage(2)
    }

    /**
     * Runs UpdateVideoDurationLambda on the main dispatcher. It uses the scanner's URI and falls
     * back to the row's URI when the scan gives null.
     */
    private fun updateVideoDuration(
        videoInfo: VideoInfo,
        context: Context,
        videoSaveListener: VideoSaveListener,
        path: String?,
        uri: Uri?
    ) {
        GlobalScope.launch(
            Dispatchers.Main,
            block = UpdateVideoDurationLambda(videoInfo, uri ?: videoInfo.uri, context, videoSaveListener)
        )
    }


    /**
     * Folder for file-path recording. With the SD-card choice and more than one external media
     * dir, it is the second dir plus Screen Recorder/Movies. In every other case, including the
     * SD-card choice with only one dir, it is public Movies/Screen Recorder.
     */
    fun recordingDirectory(context: Context): File {
        val isUsedSdCard = defaultSharedPreferences.getBoolean("is_used_sd_card", false)
        return if (isUsedSdCard) {
            if (context.externalMediaDirs.size == 1) {
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "Screen Recorder"
                )
            } else {
                File(
                    context.externalMediaDirs[1],
                    "Screen Recorder" + File.separator + Environment.DIRECTORY_MOVIES
                )
            }
        } else {
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "Screen Recorder"
            )
        }
    }

    /**
     * Listener for message 6: marks the URI in settings, then stops the listeners and resets the
     * timer.
     */
    private fun finishRecording(videoInfo: VideoInfo?) {
        saveLastVideoUri(videoInfo)
        notifyCallbacksStopped(videoInfo)
    }

    /**
     * Listener for message 8: marks the URI only, without telling listeners or touching the timer.
     */
    private fun saveLastVideoInfo(videoInfo: VideoInfo?) {
        saveLastVideoUri(videoInfo)
    }

    /**
     * Runs on the worker thread started by startRecording. The recorder, possibly null, travels in
     * a Bundle as message 10, so onRecorderCreated runs on the handler's thread.
     */
    private fun createRecorderInBackground(
        context: Context,
        mediaProjection: MediaProjection,
        videoConfig: VideoConfig,
        audioConfig: AudioConfig?
    ) {
        val screenRecorder =
            createScreenRecorder(context, mediaProjection, videoConfig, audioConfig)
        val message = Message()
        val bundle = Bundle()
        bundle.putSerializable("recorder", screenRecorder)
        message.data = bundle
        message.what = 10
        messageHandler?.sendMessage(message)
    }

    /**
     * Returns without any message if no projection is held. A null video config posts message 4,
     * which reaches onRecordStopped. Otherwise the encoder and file setup run off the calling
     * thread.
     */
    fun startRecording(context: Context) {
        contentVisible = true
        val projection = mediaProjection ?: return
        val videoConfig = createVideoConfig()
        val audioConfig = createAudioConfig(context)
        if (videoConfig == null) {
            messageHandler?.sendEmptyMessage(4)
            return
        }
        Thread { createRecorderInBackground(context, projection, videoConfig, audioConfig) }.start()
    }

    /**
     * Handles message 10. A null recorder posts message 4 and still reaches the permission check,
     * where resumeRecorder and stopRecorderIfActive both return at once.
     */
    internal fun onRecorderCreated(context: Context, msg: Message) {
        try {
            screenRecorder = msg.data.getSerializable("recorder") as ScreenRecorder?
            if (screenRecorder == null) {
                // the media-store entry or the encoder could not be made
                messageHandler?.sendEmptyMessage(4)
            }
            if (hasStoragePermission(context)) {
                resumeRecorder()
            } else {
                stopRecorderIfActive()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun attachRecorderListener(
        context: Context,
        recorder: ScreenRecorder,
        videoInfo: VideoInfo
    ) {
        // The listener gets the same VideoInfo whose row createScreenRecorder inserted.
        recorder.setListener(RecorderManagerCallback(context, videoInfo))
    }

    /**
     * Only flips recording. It posts nothing, so the timer is not started here.
     */
    private fun resumeRecorder() {
        if (screenRecorder == null) return
        screenRecorder?.continueRecording()
        recording = true
    }

    private fun stopRecorderIfActive() {
        if (screenRecorder == null) return
        stopRecording()
    }

    /**
     * Runs on the worker thread. Order: get or resize the display, name the file from the date
     * pattern, insert the MediaStore row, then open the output. A failed insert, directory
     * creation or descriptor open returns null.
     */
    fun createScreenRecorder(
        context: Context,
        mediaProjection: MediaProjection,
        videoConfig: VideoConfig,
        audioConfig: AudioConfig?
    ): ScreenRecorder? {
        val screenRecorder: ScreenRecorder
        val display = createOrResizeDisplay(mediaProjection, videoConfig)
        val format = SimpleDateFormat(
            context.resources.getString(R.string.data_pattern),
            Locale.US
        )
        // Uses the same × separator that videoResolution splits on, e.g. "864×1920".
        val resolution = videoConfig.width.toString() + "×" + videoConfig.height.toString()
        val fileName = format.format(Date()) + ".mp4"
        val videoInfo = newVideoInfo(context, fileName, resolution)
        if (videoInfo == null) {
            stopRecorderIfActive()
            return null
        }
        // Set before the output is opened, so it stays set even if opening the descriptor below
        // fails.
        currentVideo = videoInfo
        val isUsedSdCard = defaultSharedPreferences.getBoolean("is_used_sd_card", false)
        if (RecordFeatureFlags.isScopedStorage() && (!isUsedSdCard || context.externalMediaDirs.size == 1)) {
            try {
                // Scoped-storage branch: the recorder writes through a read-write descriptor on
                // the row's URI instead of a path.
                screenRecorder = ScreenRecorder(
                    videoConfig,
                    audioConfig,
                    display,
                    context.contentResolver.openFileDescriptor(videoInfo.uri, "rw"),
                    false,
                    mediaProjection
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } else {
            val dir = recordingDirectory(context)
            // An existing folder passes. A missing folder that cannot be created stops any active
            // recorder and returns null.
            if (!dir.exists() && !dir.mkdirs()) {
                stopRecorderIfActive()
                return null
            }
            val filePath = dir.absolutePath + File.separator + fileName

            // The flag is true exactly when recordingDirectory picked the second external media
            // dir.
            screenRecorder = ScreenRecorder(
                videoConfig,
                audioConfig,
                display,
                filePath,
                isUsedSdCard && context.externalMediaDirs.size > 1,
                mediaProjection
            )
        }
        attachRecorderListener(context, screenRecorder, videoInfo)
        return screenRecorder
    }

    fun newVideoInfo(context: Context, fileName: String, resolution: String): VideoInfo? {
        return insertVideoInfo(context, fileName, resolution)
    }

    /**
     * Returns null when no encoder name is set, which makes startRecording post message 4. The bit
     * rate setting is multiplied by 1000, so 8000 becomes 8,000,000.
     */
    fun createVideoConfig(): VideoConfig? {
        val codec = videoCodecName
        if (codec == null) {
            return null
        }
        val resolution = videoResolution
        // videoResolution returns [height, width]. In portrait, [1920, 864] gives VideoConfig(864,
        // 1920, …); in landscape the two are swapped to (1920, 864).
        val largerDimension = resolution[if (isLandscape) 0 else 1]
        val smallerDimension = resolution[if (isLandscape) 1 else 0]
        val frameRate = videoFrameRate
        val iframeInterval = videoIFrameInterval
        val bitRate = videoBitrate * 1000
        val codecProfileLevel = codecProfileLevel
        return VideoConfig(
            largerDimension,
            smallerDimension,
            bitRate,
            frameRate,
            iframeInterval,
            codec,
            "video/avc",
            codecProfileLevel
        )
    }

    fun createAudioConfig(context: Context): AudioConfig? {
        // True in two cases: isNotificationsEnabled without scoped storage, or scoped storage with
        // sortOrder not 0 and RECORD_AUDIO granted. Otherwise, or when no encoder name is set,
        // null is returned and no AudioConfig is passed on.
        val audioPermitted =
            ((AppSettings.isNotificationsEnabled) && !RecordFeatureFlags.isScopedStorage()
                    || (RecordFeatureFlags.isScopedStorage()) && (!(AppSettings.sortOrder == 0) && (context.packageManager.checkPermission(
                Manifest.permission.RECORD_AUDIO,
                context.packageName
            ) == PackageManager.PERMISSION_GRANTED)))
        if (audioPermitted) {
            val decoder = audioEncoderName
            if (decoder == null) {
                return null
            }
            // Same thousand factor as the video bit rate: 128 becomes 128000.
            val bitRate = audioBitrate * 1000
            val sampleRate = audioSampleRate
            val channelCount = audioChannelCount
            val profile = audioProfile
            return AudioConfig(decoder, "audio/mp4a-latm", bitRate, sampleRate, channelCount, profile)
        }
        return null
    }

    val audioBitrate: Int
        get() = AppSettings.audioBitrate

    val audioChannelCount: Int
        get() = AppSettings.audioChannelCount

    val audioEncoderName: String?
        get() = AppSettings.audioEncoder

    val audioProfile: Int
        get() = AppSettings.audioProfile

    val audioSampleRate: Int
        get() = AppSettings.audioSampleRate

    val videoBitrate: Int
        get() = AppSettings.videoBitrate

    val videoCodecName: String?
        get() = AppSettings.videoEncoder

    val videoFrameRate: Int
        get() = AppSettings.videoFrameRate

    val videoIFrameInterval: Int
        get() = AppSettings.videoIFrameInterval

    /**
     * The !! throws if the profile-level setting is null.
     */
    val codecProfileLevel
        get() = CodecProfiles.toProfileLevel(AppSettings.videoProfileLevel!!)

    // Uses the screen size; when the encoder can't handle it, scales down to the
    // highest supported height. Both sides are rounded up to even numbers.
    val videoResolution: IntArray
        get() {
            val parts = AppSettings.videoResolution.split(Regex("×"))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Throws IllegalArgumentException unless the setting splits on × into two parts.
            // dropLastWhile removes trailing empties, so "720×" fails.
            require(parts.size == 2)
            var width = RecordFeatureFlags.screenWidth()
            var height = RecordFeatureFlags.screenHeight()
            val capabilities = VideoEncoderInfo.videoCapabilities()
            if (capabilities != null && !capabilities.isSizeSupported(width, height)) {
                // Integer math keeps the aspect: a screen of 1080×2400 with a highest supported
                // height of 1920 gives width 1920*1080/2400 = 864 and height 1920.
                width = capabilities.supportedHeights.upper * width / height
                height = capabilities.supportedHeights.upper
            }
            val evenWidth = if (width % 2 != 0) width + 1 else width
            // Height comes first in the array; an odd value such as 865 becomes 866.
            return intArrayOf(if (height % 2 != 0) height + 1 else height, evenWidth)
        }

    val isLandscape: Boolean
        get() = AppSettings.isLandscape

    /**
     * Message 8: publishes without setting a duration and only marks the URI afterwards.
     */
    internal fun handleVideoInfoMessage(context: Context, message: Message) {
        val videoInfo = message.data.getParcelable<VideoInfo>("videoInfo")
        processFinishedVideo(context, videoInfo) {
            saveLastVideoInfo(videoInfo)
        }
    }

    /**
     * Message 9: stops the listeners with no video.
     */
    internal fun onRecordFinishedNoInfo() {
        notifyCallbacksStopped(null)
    }

    internal fun handleEmptyMessage(message: Message) {}

    /**
     * Message 3: clears paused and posts message 2 to timeHandler, which zeroes the count.
     */
    internal fun onTimerStopped() {
        paused = false
        timeHandler.sendEmptyMessage(2)
    }

    /**
     * Message 1. On a fresh start, baseTime is now plus 1000, so the first second is counted at
     * the first tick more than a second later. After a pause the leftover is kept: baseTime 6000
     * and pauseTime 5300, resumed at 10000, give 10700, so the next second comes about 700 ms
     * later.
     */
    internal fun onRecordingResumed() {
        recordCallbacks.forEach {
            it.start()
        }
        recording = true
        paused = false
        timeHandler.removeCallbacksAndMessages(null)
        baseTime = if (elapsedSeconds == 0) {
            System.currentTimeMillis() + 1000
        } else {
            System.currentTimeMillis() - (pauseTime - baseTime)
        }
        timeHandler.sendEmptyMessageDelayed(0, 100)
    }

    /**
     * Message 0, posted after a video is published: drops listeners whose stop() is true and
     * zeroes offsetMs.
     */
    internal fun onRecordingReset() {
        removeStoppedCallbacks()
        offsetMs = 0
    }

    /**
     * A null video does nothing, and the listener is never called. A path containing the package
     * name is media-scanned first, and updateVideoDuration receives the listener. Any other path
     * is published at once and the listener runs right after.
     */
    private fun processFinishedVideo(
        context: Context,
        videoInfo: VideoInfo?,
        videoSaveListener: VideoSaveListener
    ) {
        if (videoInfo != null) {
            if (videoInfo.path.contains(context.packageName)) {
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(videoInfo.path),
                    null
                ) { path, uri ->
                    updateVideoDuration(
                        videoInfo,
                        context,
                        videoSaveListener,
                        path,
                        uri
                    )
                }
            } else {
                saveVideoToMediaStore(context, videoInfo)
                videoSaveListener.onSaved()
            }
        }
    }

    /**
     * Creates the display once, with no surface, at the config size. Later it is resized only when
     * its current size differs. Exceptions are swallowed, so the result can be null.
     */
    private fun createOrResizeDisplay(
        mediaProjection: MediaProjection,
        videoConfig: VideoConfig
    ): VirtualDisplay? {
        try {
            if (virtualDisplay == null) {
                virtualDisplay = mediaProjection.createVirtualDisplay(
                    "ScreenRecorder-display0",
                    videoConfig.width,
                    videoConfig.height,
                    1,
                    1,
                    null,
                    null,
                    null
                )
            } else {
                val size = Point()
                virtualDisplay?.display?.getSize(size)
                val width = size.x
                val height = size.y
                if (width != videoConfig.width || height != videoConfig.height) {
                    virtualDisplay?.resize(videoConfig.width, videoConfig.height, 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return virtualDisplay
    }

    /**
     * Duration is elapsedSeconds times 1000, e.g. 42 s gives 42000. Below API 29 the file length
     * and the current time in seconds are passed as well.
     */
    internal fun saveVideoToMediaStore(context: Context, videoInfo: VideoInfo) {
        if (Build.VERSION.SDK_INT < 29) {
            val length = File(videoInfo.path).length()
            RecordVideoLoader.publishVideoWithMetadata(
                context,
                videoInfo.displayName,
                videoInfo.uri,
                elapsedSeconds * 1000L,
                length,
                System.currentTimeMillis() / 1000
            )
        } else {
            RecordVideoLoader.publishVideo(
                context,
                videoInfo.displayName,
                videoInfo.uri,
                elapsedSeconds * 1000L
            )
        }
    }


    internal fun onMessageReceived(context: Context, message: Message) {}


    /**
     * From API 34 the intent comes from createConfigForUserChoice, letting the user choose what to
     * capture. The result goes back to the activity under requestCode, for startScreenRecord.
     */
    fun requestScreenCapture(activity: Activity, requestCode: Int) {
        try {
            if (projectionManager == null) {
                projectionManager =
                    activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            }
            val intent = if (Build.VERSION.SDK_INT >= 34) {
                projectionManager?.createScreenCaptureIntent(
                    MediaProjectionConfig.createConfigForUserChoice()
                )
            } else {
                projectionManager?.createScreenCaptureIntent()
            }
            intent?.let { activity.startActivityForResult(it, requestCode) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getBaseTime(): Long {
        return baseTime
    }

    fun getProjectionIntent(): Intent? {
        return projectionIntent
    }

    fun isRecording(): Boolean {
        return recording
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun queryRecordState(callback: (Boolean, Boolean, Long) -> Unit) {
        // The order is paused, recording, then elapsed milliseconds.
        callback(paused, recording, elapsedSeconds * 1000L)
    }

    /**
     * Not paused: posts message 6 to publish with a duration, clears the current and pending
     * videos, then posts 0. Paused: queues the file and posts 2, which marks the session as paused
     * and freezes the timer.
     */
    internal fun onVideoRecordingCompleted(context: Context, videoInfo: VideoInfo) {
        RecordVideoLoader.notifyMediaScanner(context, videoInfo.uri)
        if (!paused) {
            sendVideoInfoMessage(videoInfo)
            currentVideo = null
            pendingVideos.clear()
            messageHandler?.sendEmptyMessage(0)
        } else {
            pendingVideos.add(videoInfo)
            messageHandler?.sendEmptyMessage(2)
        }
    }

    /**
     * Message 6 reaches finishVideoWithDuration, which reads elapsedSeconds before anything resets
     * it.
     */
    private fun sendVideoInfoMessage(videoInfo: VideoInfo) {
        val message = Message()
        val bundle = Bundle()
        bundle.putParcelable("videoInfo", videoInfo)
        message.data = bundle
        message.what = 6
        messageHandler?.sendMessage(message)
    }

    fun getPendingVideos(): ArrayList<VideoInfo> {
        return pendingVideos
    }

    /**
     * Message 2 reaches onRecordStarted, which records pauseTime for the next resume and stops the
     * tick loop.
     */
    fun onRecordingPaused() {
        recording = false
        paused = true
        screenRecorder?.pause()
        messageHandler?.sendEmptyMessage(2)
    }

    /**
     * While recording, the projection is returned but kept and its callback stays registered.
     * Otherwise the callback is removed and the field cleared, handing the projection to the
     * caller without stopping it.
     */
    fun releaseMediaProjection(): MediaProjection? {
        if (recording) {
            return mediaProjection
        } else {
            mediaProjection?.unregisterCallback(projectionCallback)
            return mediaProjection.also { mediaProjection = null }
        }
    }

    fun setBaseTime(time: Long) {
        baseTime = time
    }

    /**
     * Message 2: timeHandler message 1 stops ticking but keeps elapsedSeconds, so a later resume
     * continues the count.
     */
    internal fun onRecordStarted() {
        pauseTime = System.currentTimeMillis()
        recording = false
        notifyCallbacksStarted()
        timeHandler.sendEmptyMessage(1)
    }

    private fun notifyCallbacksStarted() {
        // Iterates a copy so listeners may unregister during the call; paused turns true only
        // after all of them have run.
        recordCallbacks.toList().forEach {
            it.onRecordStarted()
        }
        paused = true
    }

    /**
     * The surface is detached and the display released before the projection is stopped. The
     * handler's queued messages are dropped last.
     */
    fun releaseProjection() {
        try {
            virtualDisplay?.setSurface(null)
            virtualDisplay?.release()
            virtualDisplay = null
            mediaProjection?.unregisterCallback(projectionCallback)
            mediaProjection?.stop()
            mediaProjection = null
            messageHandler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveLastVideoUri(videoInfo: VideoInfo?) {
        if (videoInfo != null) {
            // The preference key is the URI string itself, with the value true.
            AppSettings.setBooleanPreference(videoInfo.uri.toString(), true)
        }
    }

    fun addRecordCallback(callback: RecorderControl) {
        if (!recordCallbacks.contains(callback)) {
            recordCallbacks.add(callback)
        }
    }

    fun removeStoppedCallbacks() {
        // Iterates a copy so removing from recordCallbacks inside the loop is allowed.
        recordCallbacks.toList().forEach {
            if (it.stop()) {
                recordCallbacks.remove(it)
            }
        }
    }

    /**
     * The duration is set from elapsedSeconds before publishing. finishRecording runs later and
     * causes the reset of that count.
     */
    internal fun finishVideoWithDuration(context: Context, message: Message) {
        val videoInfo = message.data.getParcelable<VideoInfo?>("videoInfo")
        videoInfo?.duration = 1000L * elapsedSeconds
        processFinishedVideo(context, videoInfo) { finishRecording(videoInfo) }
    }

    fun notifyUriSaved(uri: Uri?) {
        recordCallbacks.forEach {
            it.onUriSaved(uri)
        }
    }

    fun removeRecordCallback(callback: RecorderControl) {
        recordCallbacks.remove(callback)
    }

    /**
     * Holds the context strongly and the manager through a WeakReference. It routes codes 0–10 to
     * manager methods and turns 11–13 into broadcasts limited to this package; other codes are
     * ignored.
     */
    class RecorderMessageHandler(
        private val context: Context,
        recorderManager: RecorderManager
    ) :
        Handler() {
        private val managerRef: WeakReference<RecorderManager> = WeakReference(recorderManager)

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            managerRef.get()?.run {
                when (message.what) {
                    0 -> onRecordingReset()
                    1 -> onRecordingResumed()
                    2 -> onRecordStarted()
                    3 -> onTimerStopped()
                    4 -> onRecordStopped()
                    5 -> handleEmptyMessage(message)
                    6 -> finishVideoWithDuration(context, message)
                    7 -> onMessageReceived(context, message)
                    8 -> handleVideoInfoMessage(context, message)
                    9 -> onRecordFinishedNoInfo()
                    10 -> onRecorderCreated(context, message)
                    11 -> {
                        context.sendBroadcast(
                            Intent("com.fenvaro.screen.recorder2notify_screen_record_resume").setPackage(
                                context.packageName
                            )
                        )
                    }

                    12 -> {
                        context.sendBroadcast(
                            Intent("com.fenvaro.screen.recorder2notify_screen_record_pause").setPackage(
                                context.packageName
                            )
                        )
                    }

                    13 -> {
                        context.sendBroadcast(
                            Intent("com.fenvaro.screen.recorder2notify_screen_record_stop").setPackage(
                                context.packageName
                            )
                        )
                    }
                }
            }
        }
    }

    internal fun onRecordStopped() {
        paused = false
        recording = false
        recordCallbacks.forEach {
            it.onStopped()
        }
        timeHandler.sendEmptyMessage(2)
    }



    /**
     * Codes: 0 counts a tick, 1 stops ticking while keeping the count, and 2 zeroes the count and
     * drops ticks.
     */
    class TimerHandler(recorderManager: RecorderManager) : Handler() {
        private var managerRef: WeakReference<RecorderManager>

        init {
            managerRef = WeakReference(recorderManager)
        }

        /**
         * Polled every 100 ms. Start at t=0 gives baseTime 1000; at the 1100 tick, 1100−1000 > 0,
         * so elapsedSeconds becomes 1 and baseTime 2000. The loop ends once recording turns false.
         */
        private fun onTimerTick(recorderManager: RecorderManager) {
            RecorderManager.run {
                if (isRecording()) {
                    if (System.currentTimeMillis() - getBaseTime() > 0) {
                        elapsedSeconds++
                        val timeMs = elapsedSeconds * 1000L
                        recordCallbacks.forEach { it.onElapsed(timeMs) }
                        setBaseTime(getBaseTime() + 1000)
                    }
                    if (isRecording()) {
                        timeHandler.sendEmptyMessageDelayed(0, 100L)
                    }
                }
            }
        }

        private fun stopTimer() {
            // Leaves elapsedSeconds unchanged, so a resume continues from the same second.
            timeHandler.removeCallbacksAndMessages(null)
        }

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            val recorderManager = managerRef.get()
            if (recorderManager != null) {
                val what = message.what
                if (what == 0) {
                    onTimerTick(recorderManager)
                } else if (what == 1) {
                    stopTimer()
                } else if (what == 2) {
                    resetTimer(recorderManager)
                }
            }
        }
    }
}
