package app.recorder;

import android.content.Context;

import app.settings.RecordSettings;

import jg.j_2;

public final class AppSettings {

    public static final AppSettings INSTANCE = new AppSettings();
    public static RecordSettings sharedPreferences;
    public static boolean firstLaunch = true;
    public static boolean soundEnabled = true;
    public static boolean floatingWindowEnabled = true;
    public static int countdownSeconds = 3;
    public static boolean showTouchesEnabled = false;
    public static boolean micEnabled = true;
    public static boolean shakeToStop = false;
    public static float windowScale;
    public static float floatingAlpha;
    public static int videoQuality;
    public static int videoBitrate = 0;
    public static int audioBitrate = 0;
    public static boolean autoStart = false;

    public final int getVideoQuality() {

        return videoQuality;



    }

    public final int getVideoBitrate() {

        return videoBitrate;



    }

    public final int getAudioBitrate() {

        return audioBitrate;



    }

    public final float getWindowScale() {

        return windowScale;



    }

    public final int getCountdownSeconds() {

        return countdownSeconds;



    }

    public final float getFloatingAlpha() {

        return floatingAlpha;



    }

    public final boolean isSoundEnabled() {

        return soundEnabled;



    }

    public final boolean isFirstLaunch() {

        return firstLaunch;



    }

    public final boolean isShowTouchesEnabled() {

        return showTouchesEnabled;



    }

    public final boolean isShakeToStop() {

        return shakeToStop;



    }

    public final boolean isMicEnabled() {

        return micEnabled;



    }

    public final boolean isFloatingWindowEnabled() {

        return floatingWindowEnabled;



    }

    public final void loadSettings(Context context) {

        j_2.h(context, "context");

        RecordSettings recordSettings = new RecordSettings(context);

        sharedPreferences = recordSettings;

        RecordSettings recordSettings2 = null;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        firstLaunch = recordSettings.getNoMoreRequestFloatingWindow2();

        RecordSettings recordSettings3 = sharedPreferences;

        if (recordSettings3 == null) {

            j_2.v("sharedPreferences");

            recordSettings3 = null;



        }

        soundEnabled = recordSettings3.getMainGuide2();

        RecordSettings recordSettings4 = sharedPreferences;

        if (recordSettings4 == null) {

            j_2.v("sharedPreferences");

            recordSettings4 = null;



        }

        autoStart = recordSettings4.getRecordGuide2();

        RecordSettings recordSettings5 = sharedPreferences;

        if (recordSettings5 == null) {

            j_2.v("sharedPreferences");

            recordSettings5 = null;



        }

        floatingWindowEnabled = recordSettings5.getStartCountDown2();

        RecordSettings recordSettings6 = sharedPreferences;

        if (recordSettings6 == null) {

            j_2.v("sharedPreferences");

            recordSettings6 = null;



        }

        countdownSeconds = recordSettings6.getCountDown2();

        RecordSettings recordSettings7 = sharedPreferences;

        if (recordSettings7 == null) {

            j_2.v("sharedPreferences");

            recordSettings7 = null;



        }

        showTouchesEnabled = recordSettings7.getShakeEnable2();

        RecordSettings recordSettings8 = sharedPreferences;

        if (recordSettings8 == null) {

            j_2.v("sharedPreferences");

            recordSettings8 = null;



        }

        micEnabled = recordSettings8.getShotTipEnable2();

        RecordSettings recordSettings9 = sharedPreferences;

        if (recordSettings9 == null) {

            j_2.v("sharedPreferences");

            recordSettings9 = null;



        }

        shakeToStop = recordSettings9.getShotSoundEnable2();

        RecordSettings recordSettings10 = sharedPreferences;

        if (recordSettings10 == null) {

            j_2.v("sharedPreferences");

            recordSettings10 = null;



        }

        floatingAlpha = recordSettings10.getEraseSize2();

        RecordSettings recordSettings11 = sharedPreferences;

        if (recordSettings11 == null) {

            j_2.v("sharedPreferences");

            recordSettings11 = null;



        }

        audioBitrate = recordSettings11.getBrushShape2();

        RecordSettings recordSettings12 = sharedPreferences;

        if (recordSettings12 == null) {

            j_2.v("sharedPreferences");

            recordSettings12 = null;



        }

        videoBitrate = recordSettings12.getBrushColorX2();

        RecordSettings recordSettings13 = sharedPreferences;

        if (recordSettings13 == null) {

            j_2.v("sharedPreferences");

            recordSettings13 = null;



        }

        videoQuality = recordSettings13.getBrushColor2();

        RecordSettings recordSettings14 = sharedPreferences;

        if (recordSettings14 == null) {

            j_2.v("sharedPreferences");



        } else {

            recordSettings2 = recordSettings14;



        }

        windowScale = recordSettings2.getBrushSize2();



    }

    public final void setVideoQuality(int value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setBrushColor(value);

        videoQuality = value;



    }

    public final void setVideoBitrate(int value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setBrushColorX(value);

        videoBitrate = value;



    }

    public final void setAudioBitrate(int value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setBrushShape(value);

        audioBitrate = value;



    }

    public final void setWindowScale(float value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setBrushSize(value);

        windowScale = value;



    }

    public final void setCountdownSeconds(int value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setCountDown(value);

        countdownSeconds = value;



    }

    public final void setFloatingAlpha(float value) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setEraseSize(value);

        floatingAlpha = value;



    }

    public final void setSoundEnabled(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setMainGuide(enabled);

        soundEnabled = enabled;



    }

    public final void setFirstLaunch(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setNoMoreRequestFloatingWindow(enabled);

        firstLaunch = enabled;



    }

    public final void setShowTouchesEnabled(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setShakeEnable(enabled);

        showTouchesEnabled = enabled;



    }

    public final void setMicEnabled(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setShotTipEnable(enabled);

        micEnabled = enabled;



    }

    public final void setShakeToStop(boolean enabled) {

        RecordSettings recordSettings = sharedPreferences;

        if (recordSettings == null) {

            j_2.v("sharedPreferences");

            recordSettings = null;



        }

        recordSettings.setShotSoundEnable(enabled);

        shakeToStop = enabled;



    }



}
