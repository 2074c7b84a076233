/*
 * Keeps the recorder's settings as static fields mirrored in one RecordSettings store.
 * loadSettings has to run first: it builds the store from a Context, keeps it in sharedPreferences
 * and copies each stored value into its field. After that, getters read only the fields, and each
 * setter writes the store, when there is one, and then the field. Field names and the
 * RecordSettings accessors they pair with differ, so the pairing in loadSettings and the setters
 * decides which stored value a field holds.
 */
package app.recorder;

import android.content.Context;

import app.settings.RecordSettings;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {

    public static final AppSettings INSTANCE = new AppSettings();
    /**
     * Null until loadSettings runs. Every setter reads it, and all but two throw while it is null.
     */
    public static RecordSettings sharedPreferences;
    /**
     * These initial values hold until loadSettings replaces every field with its stored value.
     */
    public static boolean firstLaunch = true;
    public static boolean isSoundEnabled = true;
    public static boolean floatingWindowEnabled = true;
    public static int countdownSeconds = 3;
    public static boolean showTouchesEnabled = false;
    public static boolean micEnabled = true;
    public static boolean shakeToStop = false;
    /**
     * With no initializer, these start at 0 until loadSettings runs, and videoQuality does too.
     */
    public static float windowScale;
    public static float floatingAlpha;
    public static int videoQuality;
    public static int videoBitrate = 0;
    public static int audioBitrate = 0;
    public static boolean autoStart = false;

    /**
     * Getters return memory only and never read storage, so they keep their defaults until
     * loadSettings runs.
     */
    public static int getVideoQuality() {

        return videoQuality;



    }

    public static int getVideoBitrate() {

        return videoBitrate;



    }

    public static int getAudioBitrate() {

        return audioBitrate;



    }

    public static float getWindowScale() {

        return windowScale;



    }

    public static int getCountdownSeconds() {

        return countdownSeconds;



    }

    public static float getFloatingAlpha() {

        return floatingAlpha;



    }

    public static boolean isSoundEnabled() {

        return isSoundEnabled;



    }

    public static boolean isFirstLaunch() {

        return firstLaunch;



    }

    public static boolean isShowTouchesEnabled() {

        return showTouchesEnabled;



    }

    public static boolean isShakeToStop() {

        return shakeToStop;



    }

    public static boolean isMicEnabled() {

        return micEnabled;



    }

    public static boolean isFloatingWindowEnabled() {

        return floatingWindowEnabled;



    }

    /**
     * Each call builds a new RecordSettings from the context and replaces the previous one before
     * reading. Calling it again, as PromotionHandler does, picks up values stored in the meantime.
     */
    public static void loadSettings(Context context) {

        Intrinsics.checkNotNullParameter(context, "context");

        RecordSettings recordSettings = new RecordSettings(context);

        // The store is assigned before any read, so the checks below and later setters see this
        // new instance.
        sharedPreferences = recordSettings;

        RecordSettings recordSettings2 = null;

        // A freshly constructed object is never null, so this branch can't run; the later checks
        // re-read the shared field instead.
        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        // firstLaunch is read from the NoMoreRequestFloatingWindow value, and setFirstLaunch
        // writes the same one.
        firstLaunch = recordSettings.getNoMoreRequestFloatingWindow();

        RecordSettings recordSettings3 = sharedPreferences;

        if (recordSettings3 == null) {

            // throwUninitializedPropertyAccessException throws, so the null assignment after it
            // and the read below are never reached with a null store.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings3 = null;



        }

        // Each field reads its own getter: isSoundEnabled from MainGuide, autoStart from
        // RecordGuide, floatingWindowEnabled from StartCountDown and countdownSeconds from
        // CountDown.
        isSoundEnabled = recordSettings3.getMainGuide();

        RecordSettings recordSettings4 = sharedPreferences;

        if (recordSettings4 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings4 = null;



        }

        autoStart = recordSettings4.getRecordGuide();

        RecordSettings recordSettings5 = sharedPreferences;

        if (recordSettings5 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings5 = null;



        }

        floatingWindowEnabled = recordSettings5.getStartCountDown();

        RecordSettings recordSettings6 = sharedPreferences;

        if (recordSettings6 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings6 = null;



        }

        countdownSeconds = recordSettings6.getCountDown();

        RecordSettings recordSettings7 = sharedPreferences;

        if (recordSettings7 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings7 = null;



        }

        // showTouchesEnabled comes from ShakeEnable, micEnabled from ShotTipEnable and shakeToStop
        // from ShotSoundEnable; the setters below write through the matching set methods.
        showTouchesEnabled = recordSettings7.getShakeEnable();

        RecordSettings recordSettings8 = sharedPreferences;

        if (recordSettings8 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings8 = null;



        }

        micEnabled = recordSettings8.getShotTipEnable();

        RecordSettings recordSettings9 = sharedPreferences;

        if (recordSettings9 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings9 = null;



        }

        shakeToStop = recordSettings9.getShotSoundEnable();

        RecordSettings recordSettings10 = sharedPreferences;

        if (recordSettings10 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings10 = null;



        }

        // The numeric fields pair with the brush and eraser values: floatingAlpha with EraseSize,
        // audioBitrate with BrushShape, videoBitrate with BrushColorX, videoQuality with
        // BrushColor and windowScale with BrushSize.
        floatingAlpha = recordSettings10.getEraseSize();

        RecordSettings recordSettings11 = sharedPreferences;

        if (recordSettings11 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings11 = null;



        }

        audioBitrate = recordSettings11.getBrushShape();

        RecordSettings recordSettings12 = sharedPreferences;

        if (recordSettings12 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings12 = null;



        }

        videoBitrate = recordSettings12.getBrushColorX();

        RecordSettings recordSettings13 = sharedPreferences;

        if (recordSettings13 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings13 = null;



        }

        videoQuality = recordSettings13.getBrushColor();

        RecordSettings recordSettings14 = sharedPreferences;

        if (recordSettings14 == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");



        } else {

            // recordSettings2 is set only on this branch; on the other branch the throw leaves the
            // read below unreached.
            recordSettings2 = recordSettings14;



        }

        windowScale = recordSettings2.getBrushSize();



    }

    /**
     * Writes storage first and then memory. With no store, the throw comes before the field
     * changes, so this setter can't leave the field changed but unstored.
     */
    public static void setVideoQuality(int value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setBrushColor(value);

        videoQuality = value;



    }

    public static void setVideoBitrate(int value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setBrushColorX(value);

        videoBitrate = value;



    }

    public static void setAudioBitrate(int value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setBrushShape(value);

        audioBitrate = value;



    }

    public static void setWindowScale(float value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setBrushSize(value);

        windowScale = value;



    }

    /**
     * There is no range check: any int, including zero or a negative value, is stored and kept as
     * given.
     */
    public static void setCountdownSeconds(int value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setCountDown(value);

        countdownSeconds = value;



    }

    /**
     * Any float is accepted unchanged, NaN included.
     */
    public static void setFloatingAlpha(float value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setEraseSize(value);

        floatingAlpha = value;



    }

    /**
     * The boolean setters follow the same store-then-field order and throw before any change if
     * loadSettings hasn't run.
     */
    public static void setSoundEnabled(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setMainGuide(enabled);

        isSoundEnabled = enabled;



    }

    public static void setFirstLaunch(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setNoMoreRequestFloatingWindow(enabled);

        firstLaunch = enabled;



    }

    public static void setShowTouchesEnabled(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setShakeEnable(enabled);

        showTouchesEnabled = enabled;



    }

    public static void setMicEnabled(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setShotTipEnable(enabled);

        micEnabled = enabled;



    }

    public static void setShakeToStop(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setShotSoundEnable(enabled);

        shakeToStop = enabled;



    }

    // recordGuide: the main screen's first-run controls overlay was shown
    public static boolean isAutoStart() {
        return autoStart;
    }

    /**
     * Unlike most setters, a null store is skipped here: the field still changes, nothing is
     * saved, and the next loadSettings restores the stored value.
     */
    public static void setAutoStart(boolean enabled) {
        if (sharedPreferences != null) {
            sharedPreferences.setRecordGuide(enabled);
        }
        autoStart = enabled;
    }

    // startCountDown: count down before recording
    public static void setFloatingWindowEnabled(boolean enabled) {
        // Null handling matches setAutoStart; the value goes to the StartCountDown entry, which
        // loadSettings reads back into this field.
        if (sharedPreferences != null) {
            sharedPreferences.setStartCountDown(enabled);
        }
        floatingWindowEnabled = enabled;
    }

}
