package app.settings

import android.content.Context

/**
 * This class stores all application settings, backed by {@link RecordSettings}.
 *
 * Each value is cached here and written through to its RecordSettings pref (the pref key is the
 * RecordSettings property name, given in the comments). The names are the ones callers use: the
 * first commit's member names (kept, e.g. setNotificationsEnabled for the audioRecord pref) and the
 * true names other callers use (e.g. videoBitrate, isLandscape, setShotBallEnabled).
 * Kotlin callers use the object directly (AppSettings.setX(..), AppSettings.x); Java callers use
 * AppSettings.instance / AppSettings.INSTANCE.
 */
object AppSettings {

    @JvmField
    val instance: AppSettings = this

    var sharedPreferences: RecordSettings? = null

    // pref videoResolution ("W×H"): set only changes the value in use, saveVideoResolution stores it
    var videoResolution: String = ""

    fun saveVideoResolution(videoResolution: String) {
        sharedPreferences?.videoResolution = videoResolution
        this.videoResolution = videoResolution
    }

    // pref landScape: record in landscape
    var isHardwareDecoding: Boolean = false
        set(value) {
            sharedPreferences?.landScape = value
            field = value
        }

    val isLandscape: Boolean
        get() = isHardwareDecoding

    // pref imageMarkScale: image watermark width as a share of the screen width
    var playbackSpeed: Float = 0.25f
        set(value) {
            sharedPreferences?.imageMarkScale = value
            field = value
        }

    // pref enableFloat: the record float window is shown. playbackActive is the value in use,
    // defaultPlayback the stored one; a temp setting only changes the value in use.
    private var defaultPlayback = true
    private var playbackActive = defaultPlayback

    fun isDefaultPlayback(): Boolean = defaultPlayback

    fun isPlaybackActive(): Boolean = playbackActive

    fun resetPlaybackActive() {
        playbackActive = defaultPlayback
    }

    fun overridePlaybackActive(value: Boolean) {
        playbackActive = value
    }

    fun setPlaybackActive(value: Boolean, isTempSetting: Boolean = false) {
        if (isTempSetting) {
            playbackActive = value
        } else {
            sharedPreferences?.enableFloat = value
            defaultPlayback = value
            playbackActive = value
        }
    }

    @JvmStatic
    fun setPlaybackActiveDefault(appSettings: AppSettings, z: Boolean, z1: Boolean, mask: Int, obj: Any?) {
        appSettings.setPlaybackActive(z, if (mask and 2 != 0) false else z1)
    }

    // pref recordingHideFloat: hide the float window while recording
    private var pipEnabled = false

    fun isPipEnabled(): Boolean = pipEnabled

    fun setPipEnabled(pipEnabled: Boolean) {
        sharedPreferences?.recordingHideFloat = pipEnabled
        this.pipEnabled = pipEnabled
    }

    // pref videoFrameRate
    var frameRate: Int = 15
        set(value) {
            sharedPreferences?.videoFrameRate = value
            field = value
        }

    val videoFrameRate: Int
        get() = frameRate

    // pref videoBitrate (kbps)
    var timeoutMs: Int = 10000
        set(value) {
            sharedPreferences?.videoBitrate = value
            field = value
        }

    val videoBitrate: Int
        get() = timeoutMs

    // pref videoFrameInterval (seconds between key frames)
    var repeatMode: Int = 1
        private set

    val videoIFrameInterval: Int
        get() = repeatMode

    // pref isRefreshSelected: one-shot "reload the picture list on resume"
    var isAutoPlay: Boolean = false
        set(value) {
            sharedPreferences?.isRefreshSelected = value
            field = value
        }

    var autoPlay: Boolean
        @JvmName("autoPlayValue") get() = isAutoPlay
        @JvmName("autoPlayValue") set(value) {
            isAutoPlay = value
        }

    // pref enableShotBall: the screenshot ball is shown (repeatEnabled stored, shuffleEnabled in use)
    private var repeatEnabled = false
    private var shuffleEnabled = false

    fun isRepeatEnabled(): Boolean = repeatEnabled

    val isRepeatEnabled: Boolean
        @JvmName("repeatEnabledValue") get() = repeatEnabled

    fun isShuffleEnabled(): Boolean = shuffleEnabled

    fun setShuffleEnabled(value: Boolean, isTempSetting: Boolean = false) {
        if (isTempSetting) {
            shuffleEnabled = value
        } else {
            // shared preference settings
            sharedPreferences?.enableShotBall = value
            repeatEnabled = value
            shuffleEnabled = value
        }
    }

    @JvmStatic
    fun setShuffleEnabledDefault(appSettings: AppSettings, z: Boolean, z1: Boolean, mask: Int, obj: Any?) {
        appSettings.setShuffleEnabled(z, if (mask and 2 != 0) false else z1)
    }

    fun setShotBallEnabled(enabled: Boolean) = setShuffleEnabled(enabled, false)

    fun setScreenShotEnabled(enabled: Boolean) = setShuffleEnabled(enabled, false)

    // pref enableHandPainted: the hand-paint tool is shown (darkTheme stored, darkThemeActive in use)
    private var darkTheme = false
    private var darkThemeActive = darkTheme

    fun isDarkTheme(): Boolean = darkTheme

    fun isDarkThemeActive(): Boolean = darkThemeActive

    fun setDarkTheme(value: Boolean, isTempSetting: Boolean = false) {
        if (isTempSetting) {
            darkThemeActive = value
        } else {
            // shared preference settings
            sharedPreferences?.enableHandPainted = value
            darkTheme = value
            darkThemeActive = value
        }
    }

    @JvmStatic
    fun setDarkThemeDefault(appSettings: AppSettings, z: Boolean, z1: Boolean, mask: Int, obj: Any?) {
        appSettings.setDarkTheme(z, if (mask and 2 != 0) false else z1)
    }

    fun setHandPaintEnabled(enabled: Boolean) = setDarkTheme(enabled, false)

    // camera bubble: prefs cameraXWidth (size), cameraMode (lens: 0 front, 1 back),
    // cameraShape, cameraEffect (filter)
    var forwardSeconds: Int = 0
        set(value) {
            sharedPreferences?.cameraXWidth = value
            field = value
        }

    var rewindSeconds: Int = 0
        set(value) {
            sharedPreferences?.cameraMode = value
            field = value
        }

    var skipSeconds: Int = 0
        set(value) {
            sharedPreferences?.cameraShape = value
            field = value
        }

    var brightness: Int = 0
        set(value) {
            sharedPreferences?.cameraEffect = value
            field = value
        }

    fun getCameraSize(): Int = forwardSeconds

    fun setCameraSize(size: Int) {
        forwardSeconds = size
    }

    fun getCameraLensFacing(): Int = rewindSeconds

    fun setCameraLensFacing(lensFacing: Int) {
        rewindSeconds = lensFacing
    }

    fun getCameraShape(): Int = skipSeconds

    fun setCameraShape(shape: Int) {
        skipSeconds = shape
    }

    fun getCameraFilter(): Int = brightness

    fun setCameraFilter(filter: Int) {
        brightness = filter
    }

    // pref audioRecord: record audio
    private var notificationsEnabled = true

    fun isNotificationsEnabled(): Boolean = notificationsEnabled

    val isNotificationsEnabled: Boolean
        @JvmName("notificationsEnabledValue") get() = notificationsEnabled

    fun setNotificationsEnabled(notificationsEnabled: Boolean) {
        sharedPreferences?.audioRecord = notificationsEnabled
        this.notificationsEnabled = notificationsEnabled
    }

    // pref audioRecordMode: audio source 0 mute, 1 microphone, 2 internal
    var sortOrder: Int = 0
        set(value) {
            sharedPreferences?.audioRecordMode = value
            field = value
        }

    // pref endTimeRecording: stop recording after this many seconds (0 = off)
    private var endTimeRecording = 0

    fun getBitrate(): Int = endTimeRecording

    fun setBitrate(bitrate: Int) {
        sharedPreferences?.endTimeRecording = bitrate
        endTimeRecording = bitrate
    }

    val bitrate: Int
        @JvmName("bitrateValue") get() = endTimeRecording

    // prefs audioSampleRate, audioProfile, audioChannelCount, audioBitrate (kbps)
    var sampleRate: Int = 44100
        private set
    var audioChannels: Int = 1
        private set
    var videoScale: Int = 1
        private set
    var bufferThreshold: Int = 80
        private set

    val audioSampleRate: Int
        get() = sampleRate

    val audioProfile: Int
        get() = audioChannels

    val audioChannelCount: Int
        get() = videoScale

    val audioBitrate: Int
        get() = bufferThreshold

    // pref firstUpgrade
    var isAnalyticsEnabled: Boolean = true
        set(value) {
            sharedPreferences?.firstUpgrade = value
            field = value
        }

    // pref videoCodec: video encoder name
    var outputDevice: String? = null
        set(value) {
            sharedPreferences?.videoCodec = value
            field = value
        }

    val videoEncoder: String?
        get() = outputDevice

    // pref audioCodec: audio encoder name
    var downloadPath: String? = null
        set(value) {
            sharedPreferences?.audioCodec = value
            field = value
        }

    val audioEncoder: String?
        get() = downloadPath

    // pref avcProfile: AVC profile/level name
    var userAgent: String? = null
        private set

    val videoProfileLevel: String?
        get() = userAgent

    // watermark: prefs imageMarkUri, showImageMark, showTextMark, textMark, textMarkFont,
    // textMarkColor, textMarkBgColor, textMarkSize
    var mediaUri: String? = null
        set(value) {
            sharedPreferences?.imageMarkUri = value
            field = value
        }

    var audioEnabled: Boolean = false
        set(value) {
            sharedPreferences?.showImageMark = value
            field = value
        }

    var captionsEnabled: Boolean = false
        set(value) {
            sharedPreferences?.showTextMark = value
            field = value
        }

    var subtitleLanguage: String? = null
        set(value) {
            sharedPreferences?.textMark = value
            field = value
        }

    var subtitleFont: String? = null
        set(value) {
            sharedPreferences?.textMarkFont = value
            field = value
        }

    var subtitleColor: Int = android.graphics.Color.BLACK
        set(value) {
            sharedPreferences?.textMarkColor = value
            field = value
        }

    var subtitleBackgroundColor: Int = android.graphics.Color.TRANSPARENT
        set(value) {
            sharedPreferences?.textMarkBgColor = value
            field = value
        }

    var fontSize: Int = 24
        @JvmName("fontSizeValue") set(value) {
            sharedPreferences?.textMarkSize = value
            field = value
        }

    fun setFontSize(size: Int) {
        fontSize = size
    }

    // a boolean pref under any key ("new" badge per video uri)
    fun getBoolean(key: String): Boolean = sharedPreferences?.getBooleanByKey(key) ?: false

    fun setBoolean(key: String, value: Boolean) {
        sharedPreferences?.setBooleanByKey(key, value)
    }

    fun hasPreference(key: String): Boolean = getBoolean(key)

    fun setBooleanPreference(key: String, value: Boolean) = setBoolean(key, value)

    fun loadSettings(context: Context) {
        val prefs = RecordSettings(context)
        // Load all settings (sharedPreferences is set last, so the setters below store nothing)
        sharedPreferences = null
        notificationsEnabled = prefs.audioRecord
        sortOrder = prefs.audioRecordMode
        isAnalyticsEnabled = prefs.firstUpgrade
        isAutoPlay = prefs.isRefreshSelected
        outputDevice = prefs.videoCodec
        isHardwareDecoding = prefs.landScape
        frameRate = prefs.videoFrameRate
        timeoutMs = prefs.videoBitrate
        repeatMode = prefs.videoFrameInterval
        videoResolution = prefs.videoResolution.orEmpty()
        userAgent = prefs.avcProfile
        downloadPath = prefs.audioCodec
        bufferThreshold = prefs.audioBitrate
        sampleRate = prefs.audioSampleRate
        endTimeRecording = prefs.endTimeRecording
        audioChannels = prefs.audioProfile
        videoScale = prefs.audioChannelCount
        defaultPlayback = prefs.enableFloat
        playbackActive = prefs.enableFloat
        pipEnabled = prefs.recordingHideFloat
        repeatEnabled = prefs.enableShotBall
        shuffleEnabled = repeatEnabled
        darkTheme = prefs.enableHandPainted
        forwardSeconds = prefs.cameraXWidth
        rewindSeconds = prefs.cameraMode
        skipSeconds = prefs.cameraShape
        brightness = prefs.cameraEffect
        darkThemeActive = darkTheme
        captionsEnabled = prefs.showTextMark
        audioEnabled = prefs.showImageMark
        subtitleLanguage = prefs.textMark
        subtitleFont = prefs.textMarkFont
        subtitleColor = prefs.textMarkColor
        subtitleBackgroundColor = prefs.textMarkBgColor
        fontSize = prefs.textMarkSize
        mediaUri = prefs.imageMarkUri
        playbackSpeed = prefs.imageMarkScale
        sharedPreferences = prefs
    }
}
