package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.y_2;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager;
import com.fenvaro.screen.ui.view.FloatWindowManager2;
import com.fenvaro.screen.ui.view.MyCameraXView;

import kotlin.collections.ArraysKt___ArraysKt;

import recorder.RecorderSettings;
import runtime.Intrinsics;
import settings.AppSettings;
import validation.ValueValidator;

public final class VideoSettingsViewModel extends AndroidViewModel {

    public String[] bitRates;

    public y_2 cameraState;

    public String[] frameRates;

    public y_2 overlayState;

    public String[] orientations;

    public String[] resolutions;

    public y_2 floatBallState;

    public VideoSettingsViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        String[] resolutionArray = app.getApplicationContext().getResources().getStringArray(R.array.video_resolution_list);
        Intrinsics.checkNotNullExpressionValue(resolutionArray, "getStringArray(...)");
        this.resolutions = resolutionArray;
        String[] bitRateArray = app.getApplicationContext().getResources().getStringArray(R.array.video_bit_rates);
        Intrinsics.checkNotNullExpressionValue(bitRateArray, "getStringArray(...)");
        this.bitRates = bitRateArray;
        String[] frameRateArray = app.getApplicationContext().getResources().getStringArray(R.array.video_frame_rates);
        Intrinsics.checkNotNullExpressionValue(frameRateArray, "getStringArray(...)");
        this.frameRates = frameRateArray;
        String[] orientationArray = app.getApplicationContext().getResources().getStringArray(R.array.orientations);
        Intrinsics.checkNotNullExpressionValue(orientationArray, "getStringArray(...)");
        this.orientations = orientationArray;
        this.cameraState = MyCameraXView.Companion.getCameraState();
        this.overlayState = FloatWindowManager2.Companion.getOverlayState();
        this.floatBallState = FloatShotBallWindowManager.Companion.getFloatBallState();
    }

    public final String[] getBitRates() {
        return this.bitRates;
    }

    public final y_2 getCameraState() {
        return this.cameraState;
    }

    public final String getFrameRate() {
        return String.valueOf(AppSettings.instance.getFrameRate());
    }

    public final String[] getFrameRates() {
        return this.frameRates;
    }

    public final y_2 getFloatBallState() {
        return this.floatBallState;
    }

    public final y_2 getOverlayState() {
        return this.overlayState;
    }

    public final String[] getResolutions() {
        return this.resolutions;
    }

    public final String getBitRate() {
        return String.valueOf(AppSettings.instance.getTimeoutMs());
    }

    public final String getResolution() {
        return AppSettings.instance.getVideoResolution();
    }

    public final boolean isAudioEnabled() {
        return AppSettings.instance.isNotificationsEnabled();
    }

    public final boolean isCountdownEnabled() {
        return AppSettings.instance.isDarkTheme();
    }

    public final boolean isHdrEnabled() {
        return AppSettings.instance.isHdrEnabled();
    }

    public final boolean isMicEnabled() {
        return AppSettings.instance.isRepeatEnabled();
    }

    public final void setStabilizationEnabled(boolean enabled) {
        AppSettings.instance.setNotificationsEnabled(enabled);
    }

    public final void setAudioEnabled(boolean enabled) {
        AppSettings.setAudioEnabled$default(AppSettings.instance, enabled, false, 2, null);
    }

    public final void setCountdownEnabled(boolean enabled) {
        AppSettings.setCountdownEnabled$default(AppSettings.instance, enabled, false, 2, null);
    }

    public final void setMicEnabled(boolean enabled) {
        AppSettings.instance.setRepeatEnabled(enabled);
    }

    public final void setTouchesEnabled(boolean enabled) {
        AppSettings.setPlaybackActive$default(AppSettings.instance, enabled, false, 2, null);
    }

    public final void setWatermarkEnabled(boolean enabled) {
        AppSettings.instance.setHardwareDecoding(enabled);
    }

    public final boolean isWatermarkEnabled() {
        return AppSettings.instance.isHardwareDecoding();
    }

    public final void setFloatBallEnabled(boolean enabled) {
        RecorderSettings.INSTANCE.setShowTouchesEnabled(enabled);
    }

    public final void setBitRate(String bitrate) {
        Intrinsics.checkNotNullParameter(bitrate, "bitrate");
        AppSettings.instance.setTimeoutMs(Integer.parseInt(bitrate));
    }

    public final void setFrameRate(String frameRate) {
        Intrinsics.checkNotNullParameter(frameRate, "frameRate");
        AppSettings.instance.setFrameRate(Integer.parseInt(frameRate));
    }

    public final void setFloatWindowEnabled(boolean enabled) {
        RecorderSettings.INSTANCE.setMicEnabled(enabled);
    }

    public final void setOrientation(int orientation) {
        RecorderSettings.INSTANCE.setCountdownSeconds(orientation);
    }

    public final void setResolution(String resolution) {
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        AppSettings.instance.saveVideoResolution(resolution);
    }

    public final void setTimerDelay(int delay) {
        AppSettings.instance.setSortOrder(delay);
    }

    public final void setShowRecordingHint(boolean enabled) {
        RecorderSettings.INSTANCE.setShakeToStop(enabled);
    }

    public final boolean isValidBitRate(String bitrate) {
        Intrinsics.checkNotNullParameter(bitrate, "bitrate");
        return ValueValidator.instance.isValidBitRate(bitrate);
    }

    public final boolean isValidFrameRate(String frameRate) {
        Intrinsics.checkNotNullParameter(frameRate, "frameRate");
        return ValueValidator.instance.isValidFrameRate(frameRate);
    }

    public final boolean isValidResolution(String resolution) {
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        return ValueValidator.instance.isValidResolution(resolution);
    }

    public final boolean isStabilizationEnabled() {
        return AppSettings.instance.isPipEnabled();
    }

    public final boolean isOverlayEnabled() {
        return RecorderSettings.INSTANCE.isShowTouchesEnabled();
    }

    public final boolean isFloatBallEnabled() {
        return RecorderSettings.INSTANCE.isShakeToStop();
    }

    public final int getOverlayMode() {
        return RecorderSettings.INSTANCE.getCountdownSeconds();
    }

    public final int getTimerDelay() {
        return AppSettings.instance.getSortOrder();
    }

    public final boolean isShowRecordingHint() {
        return RecorderSettings.INSTANCE.isMicEnabled();
    }

    // Position of the saved bit rate in the list, or 0 when it is not listed.
    public final int getBitRateIndex() {
        ArraysKt___ArraysKt.x(this.bitRates, String.valueOf(AppSettings.instance.getTimeoutMs()));
        int index = 0;
        for (Object value : this.bitRates) {
            int nextIndex = index + 1;
            if (Intrinsics.areEqual(String.valueOf(AppSettings.instance.getTimeoutMs()), value)) {
                return index;
            }
            index = nextIndex;
        }
        return 0;
    }

    // Position of the saved frame rate in the list, or 0 when it is not listed.
    public final int getFrameRateIndex() {
        ArraysKt___ArraysKt.x(this.frameRates, String.valueOf(AppSettings.instance.getFrameRate()));
        int index = 0;
        for (Object value : this.frameRates) {
            int nextIndex = index + 1;
            if (Intrinsics.areEqual(String.valueOf(AppSettings.instance.getFrameRate()), value)) {
                return index;
            }
            index = nextIndex;
        }
        return 0;
    }

    public final int getAudioEnabledIndex() {
        return AppSettings.instance.isHardwareDecoding() ? 1 : 0;
    }

    // Position of the saved resolution in the list, or 0 when it is not listed.
    public final int getResolutionIndex() {
        ArraysKt___ArraysKt.x(this.resolutions, AppSettings.instance.getVideoResolution());
        int index = 0;
        for (Object value : this.resolutions) {
            int nextIndex = index + 1;
            if (Intrinsics.areEqual(AppSettings.instance.getVideoResolution(), value)) {
                return index;
            }
            index = nextIndex;
        }
        return 0;
    }
}
