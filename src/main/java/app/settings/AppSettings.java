package app.settings;

import android.content.Context;
import android.graphics.Color;

/**
 * This class stores all application settings, backed by {@link RecordSettings}.
 */
public final class AppSettings {


    public static String videoResolution;
    public static RecordSettings sharedPreferences;

    public static final AppSettings instance = new AppSettings();


    public static boolean hardwareDecoding = false;
    public final boolean isHardwareDecoding() {
        return hardwareDecoding;
    }
    public final void setHardwareDecoding(boolean hardwareDecoding) {
        sharedPreferences.setLandScape(hardwareDecoding);
        AppSettings.hardwareDecoding = hardwareDecoding;
    }

    public static float playbackSpeed = 0.5f;

    public final float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public final void setPlaybackSpeed(float playbackSpeed) {
        sharedPreferences.setImageMarkScale(playbackSpeed);
        AppSettings.playbackSpeed = playbackSpeed;
    }



    public static boolean defaultPlayback = true;

    public final boolean isDefaultPlayback() {
        return defaultPlayback;
    }

    public static boolean playbackActive = defaultPlayback;

    public final boolean isPlaybackActive() {
        return playbackActive;
    }

    public final void resetPlaybackActive() {
        playbackActive = defaultPlayback;
    }

    public final void overridePlaybackActive(boolean value) {
        playbackActive = value;
    }

    // With isTempSetting only the active value changes and nothing is saved
    public final void setPlaybackActive(boolean value, boolean isTempSetting) {
        if (isTempSetting) {
            playbackActive = value;
        } else {
            sharedPreferences.setEnableFloat(value);
            defaultPlayback = value;
            playbackActive = value;
        }
    }

    public static void setPlaybackActiveDefault(AppSettings appSettings, boolean z, boolean z1, int mask, Object obj) {
        if ((mask & 2) != 0) {
            z1 = false;
        }
        appSettings.setPlaybackActive(z, z1);
    }



    public static boolean pipEnabled = false;


    public final boolean isPipEnabled() {
        return pipEnabled;
    }

    public final void setPipEnabled(boolean pipEnabled) {
        sharedPreferences.setRecordingHideFloat(pipEnabled);
        AppSettings.pipEnabled = pipEnabled;
    }

    public static int frameRate = 15;

    public final int getFrameRate() {
        return frameRate;
    }

    public final void setFrameRate(int frameRate) {
        sharedPreferences.setVideoFrameRate(frameRate);
        AppSettings.frameRate = frameRate;
    }

    public static int timeoutMs =  10000;

    public final int getTimeoutMs() {
        return timeoutMs;
    }

    public final void setTimeoutMs(int timeoutMs) {
        sharedPreferences.setVideoBitrate(timeoutMs);
        AppSettings.timeoutMs = timeoutMs;
    }

    public static int repeatMode = 1;

    public final int getRepeatMode() {
        return repeatMode;
    }


    public static boolean autoPlay = false;

    public final boolean isAutoPlay() {
        return autoPlay;
    }

    public final void setAutoPlay(boolean autoPlay) {
        sharedPreferences.setRefreshSelected(autoPlay);
        AppSettings.autoPlay = autoPlay;
    }

    public static boolean repeatEnabled = false;
    public static boolean shuffleEnabled = false;

    public final boolean isRepeatEnabled() {
        return repeatEnabled;
    }

    public final boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public final void setShuffleEnabled(boolean value, boolean isTempSetting) {
        if (isTempSetting) {
            shuffleEnabled = value;
        } else {
            // shared preference settings
            sharedPreferences.setEnableShotBall(value);
            repeatEnabled  = value ;
        }
    }

    public static void setShuffleEnabledDefault(AppSettings appSettings, boolean z, boolean z1, int mask, Object obj) {
        if ((mask & 2) != 0) {
            z1 = false;
        }
        appSettings.setShuffleEnabled(z, z1);
    }

    public static boolean darkTheme = false;
    public static boolean darkThemeActive = darkTheme;

    public final boolean isDarkTheme() {
        return darkTheme;
    }

    public final boolean isDarkThemeActive() {
        return darkThemeActive;
    }

    public final void setDarkTheme(boolean value, boolean isTempSetting) {
        if (isTempSetting) {
            darkThemeActive = value ;
        } else {
            // shared preference settings
            sharedPreferences.setEnableHandPainted(value);
            darkTheme  = value ;
            darkThemeActive = value;
        }
    }

    public static void setDarkThemeDefault(AppSettings appSettings, boolean z, boolean z1, int mask, Object obj) {
        if ((mask & 2) != 0) {
            z1 = false;
        }
        appSettings.setDarkTheme(z, z1);
    }

    public static int forwardSeconds;
    public static int rewindSeconds;
    public static int skipSeconds;

    public final int getForwardSeconds() {
        return forwardSeconds;
    }

    public final int getRewindSeconds() {
        return rewindSeconds;
    }

    public final int getSkipSeconds() {
        return skipSeconds;
    }

    public final void setForwardSeconds(int forwardSeconds) {
        sharedPreferences.setCameraXWidth(forwardSeconds);
        AppSettings.forwardSeconds = forwardSeconds;
    }

    public final void setRewindSeconds(int rewindSeconds) {
        sharedPreferences.setCameraMode(rewindSeconds);
        AppSettings.rewindSeconds = rewindSeconds;
    }

    public final void setSkipSeconds(int skipSeconds) {
        sharedPreferences.setCameraShape(skipSeconds);
        AppSettings.skipSeconds = skipSeconds;
    }


    public static int brightness;

    public final int getBrightness() {
        return brightness;
    }

    public final void setBrightness(int brightness) {
        sharedPreferences.setCameraEffect(brightness);
        AppSettings.brightness = brightness;
    }

    public static boolean notificationsEnabled = true;

    public final boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public final void setNotificationsEnabled(boolean notificationsEnabled) {
        sharedPreferences.setAudioRecord(notificationsEnabled);
        AppSettings.notificationsEnabled = notificationsEnabled;
    }

    public static int sortOrder = 0;

    public final int getSortOrder() {
        return sortOrder;
    }

    public final void setSortOrder(int sortOrder) {
        sharedPreferences.setAudioRecordMode(sortOrder);
        AppSettings.sortOrder = sortOrder;
    }


    public static int bitrate;
    public static int sampleRate = 44100;
    public static int audioChannels = 1;

    public final int getBitrate() {
        return bitrate;
    }

    public final int getSampleRate() {
        return sampleRate;
    }

    public final int getAudioChannels() {
        return audioChannels;
    }

    public final int getVideoScale() {
        return videoScale;
    }

    public final void setBitrate(int bitrate) {
        sharedPreferences.setEndTimeRecording(bitrate);
        AppSettings.bitrate = bitrate;
    }

    public static int videoScale = 1;

    public static boolean analyticsEnabled = true;

    public final boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public final void setAnalyticsEnabled(boolean analyticsEnabled) {
        sharedPreferences.setFirstUpgrade(analyticsEnabled);
        AppSettings.analyticsEnabled = analyticsEnabled;
    }

    public static String outputDevice;

    public final String getOutputDevice() {
        return outputDevice;
    }

    public final void setOutputDevice(String outputDevice) {
        sharedPreferences.setVideoCodec(outputDevice);
        AppSettings.outputDevice = outputDevice;
    }

    public static String downloadPath;

    public final String getDownloadPath() {
        return downloadPath;
    }

    public final void setDownloadPath(String downloadPath) {
        sharedPreferences.setAudioCodec(downloadPath);
        AppSettings.downloadPath = downloadPath;
    }

    public static String userAgent;

    public final String getUserAgent() {
        return userAgent;
    }

    public static int bufferThreshold = 80;

    public final int getBufferThreshold() {
        return bufferThreshold;
    }

    public static String mediaUri;

    public final String getMediaUri() {
        return mediaUri;
    }

    public final void setMediaUri(String uri) {
        sharedPreferences.setImageMarkUri(uri);
        mediaUri = uri;
    }


    public static boolean audioEnabled = false;

    public final boolean isAudioEnabled() {
        return audioEnabled;
    }

    public final void setAudioEnabled(boolean z) {
        sharedPreferences.setShowImageMark(z);
        audioEnabled = z;
    }

    public static boolean captionsEnabled = false;

    public final boolean isCaptionsEnabled() {
        return captionsEnabled;
    }

    public final void setCaptionsEnabled(boolean z) {
        sharedPreferences.setShowTextMark(z);
        captionsEnabled = z;
    }

    public static String subtitleLanguage;

    public final String getSubtitleLanguage() {
        return subtitleLanguage;
    }
    public final void setSubtitleLanguage(String text) {
        sharedPreferences.setTextMark(text);
        subtitleLanguage = text;
    }

    public static String subtitleFont;

    public final String getSubtitleFont() {
        return subtitleFont;
    }

    public final void setSubtitleFont(String font) {
        sharedPreferences.setTextMarkFont(font);
        subtitleFont = font;
    }

    public static int subtitleColor = Color.BLACK;

    public final int getSubtitleColor() {
        return subtitleColor;
    }

    public final void setSubtitleColor(int color) {
        sharedPreferences.setTextMarkColor(color);
        subtitleColor = color;
    }

    public static int subtitleBackgroundColor = Color.TRANSPARENT;

    public final int getSubtitleBackgroundColor() {
        return subtitleBackgroundColor;
    }

    public final void setSubtitleBackgroundColor(int color) {
        sharedPreferences.setTextMarkBgColor(color);
        subtitleBackgroundColor = color;
    }

    public static int fontSize = 24;

    public final int getFontSize() {
        return fontSize;
    }

    public final void setFontSize(int size) {
        sharedPreferences.setTextMarkSize(size);
        fontSize = size;
    }


    public final boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key);
    }

    public final void setBoolean(String key, boolean value) {
        sharedPreferences.putBoolean(key, value);
    }


    public final void setVideoResolution(String str) {
        AppSettings.videoResolution = str;
    }


    public final String getVideoResolution() {
        return videoResolution;
    }

    public final void saveVideoResolution(String videoResolution) {
        sharedPreferences.setVideoResolution(videoResolution);
        setVideoResolution(videoResolution);
    }

    public final void loadSettings(Context context) {
        sharedPreferences = new RecordSettings(context);

        // Load all settings
        notificationsEnabled = sharedPreferences.getAudioRecord2();
        sortOrder = sharedPreferences.getAudioRecordMode2();
        analyticsEnabled = sharedPreferences.getFirstUpgrade2();
        autoPlay = sharedPreferences.isRefreshSelected2();
        outputDevice = sharedPreferences.getOutputDevice();
        hardwareDecoding = sharedPreferences.getLandScape2();
        frameRate = sharedPreferences.getVideoFrameRate2();
        timeoutMs = sharedPreferences.getVideoBitrate2();
        repeatMode = sharedPreferences.getVideoFrameInterval2();
        setVideoResolution(sharedPreferences.getVideoResolution2());
        userAgent = sharedPreferences.getAvcProfile2();
        downloadPath = sharedPreferences.getAudioCodec2();
        bufferThreshold = sharedPreferences.getAudioBitrate2();
        sampleRate = sharedPreferences.getAudioSampleRate2();
        bitrate = sharedPreferences.getEndTimeRecording2();
        audioChannels = sharedPreferences.getAudioProfile2();
        videoScale = sharedPreferences.getAudioChannelCount2();
        defaultPlayback = sharedPreferences.getEnableFloat2();
        playbackActive = sharedPreferences.getEnableFloat2();
        pipEnabled = sharedPreferences.getRecordingHideFloat2();
        repeatEnabled = sharedPreferences.getEnableShotBall2();
        shuffleEnabled = repeatEnabled;
        darkTheme = sharedPreferences.getEnableHandPainted2();
        forwardSeconds = sharedPreferences.getCameraXWidth2();
        rewindSeconds = sharedPreferences.getCameraMode2();
        skipSeconds = sharedPreferences.getCameraShape2();
        brightness = sharedPreferences.getCameraEffect2();
        darkThemeActive = darkTheme;
        captionsEnabled = sharedPreferences.getShowTextMark2();
        audioEnabled = sharedPreferences.getShowImageMark2();
        subtitleLanguage = sharedPreferences.getTextMark2();
        subtitleFont = sharedPreferences.getTextMarkFont2();
        subtitleColor = sharedPreferences.getTextMarkColor2();
        subtitleBackgroundColor = sharedPreferences.getTextMarkBgColor2();
        fontSize = sharedPreferences.getTextMarkSize2();
        mediaUri = sharedPreferences.getImageMarkUri2();
        playbackSpeed = sharedPreferences.getImageMarkScale2();
    }

    }
