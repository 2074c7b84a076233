/*
 * Backs the video settings. The constructor loads four string arrays (resolutions, bit rates,
 * frame rates, orientations) from resources and takes three LiveData states from static accessors.
 * Getters and setters forward each option to the AppSettings instance or to the static methods of
 * app.recorder.AppSettings, storing nothing here. The arrays hold text, while bit rate and frame
 * rate are saved as ints, so the index lookups compare String.valueOf of the saved int against
 * each entry. The setters never call the isValid methods; validation must be called separately.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager;
import com.fenvaro.screen.ui.view.FloatWindowManager2;
import com.fenvaro.screen.ui.view.MyCameraXView;

import kotlin.jvm.internal.Intrinsics;
import app.settings.AppSettings;
import validation.ValueValidator;

public final class VideoSettingsViewModel extends AndroidViewModel {

    public String[] bitRates;

    public LiveData<Boolean> cameraState;

    public String[] frameRates;

    public LiveData<Boolean> overlayState;

    public String[] orientations;

    public String[] resolutions;

    public LiveData<Boolean> floatBallState;

    public VideoSettingsViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        // All four arrays are read once and not reloaded; the index methods search these cached
        // copies.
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
        // The LiveData objects are obtained once from static accessors; this class creates none of
        // its own.
        this.cameraState = MyCameraXView.Companion.getStreamingState();
        this.overlayState = FloatWindowManager2.getStateLiveData();
        this.floatBallState = FloatShotBallWindowManager.Companion.getShotState();
    }

    public final String[] getBitRates() {
        return this.bitRates;
    }

    public final LiveData<Boolean> getCameraState() {
        return this.cameraState;
    }

    public final String getFrameRate() {
        // Converts the saved int to text, so 30 becomes "30"; an entry written as "30 fps" would
        // never match it.
        return String.valueOf(AppSettings.instance.getFrameRate());
    }

    public final String[] getFrameRates() {
        return this.frameRates;
    }

    public final LiveData<Boolean> getFloatBallState() {
        return this.floatBallState;
    }

    public final LiveData<Boolean> getOverlayState() {
        return this.overlayState;
    }

    public final String[] getResolutions() {
        return this.resolutions;
    }

    public final String[] getOrientations() {
        return this.orientations;
    }

    public final String getBitRate() {
        // The bit rate is stored and read through setTimeoutMs and getTimeoutMs.
        return String.valueOf(AppSettings.instance.getTimeoutMs());
    }

    public final String getResolution() {
        // Reads getVideoResolution, while setResolution saves through saveVideoResolution.
        return AppSettings.instance.getVideoResolution();
    }

    public final boolean isAudioEnabled() {
        return AppSettings.instance.isNotificationsEnabled();
    }

    // enableHandPainted: the hand-paint tool
    public final boolean isHandPaintEnabled() {
        // Reads isDarkTheme, while setHandPaintEnabled writes through setHandPaintEnabled.
        return AppSettings.instance.isDarkTheme();
    }

    public final void setHandPaintEnabled(boolean enabled) {
        AppSettings.instance.setHandPaintEnabled(enabled);
    }

    // enableShotBall: the screenshot ball
    public final boolean isShotBallEnabled() {
        // Reads isRepeatEnabled, while setShotBallEnabled writes through setShotBallEnabled.
        return AppSettings.instance.isRepeatEnabled();
    }

    public final void setShotBallEnabled(boolean enabled) {
        AppSettings.instance.setShotBallEnabled(enabled);
    }

    // recordingHideFloat: hide the float window while recording
    public final void setHideFloatWhileRecording(boolean enabled) {
        // Stored through setPipEnabled and read back by isHideFloatWhileRecording.
        AppSettings.instance.setPipEnabled(enabled);
    }

    // audioRecord: record audio at all
    public final void setAudioEnabled(boolean enabled) {
        AppSettings.instance.setNotificationsEnabled(enabled);
    }

    // startCountDown: count down before recording
    public final boolean isCountdownEnabled() {
        // Reads the static isFloatingWindowEnabled flag, which setCountdownEnabled writes.
        return app.recorder.AppSettings.isFloatingWindowEnabled();
    }

    public final void setCountdownEnabled(boolean enabled) {
        app.recorder.AppSettings.setFloatingWindowEnabled(enabled);
    }

    // enableFloat: the record float window
    public final boolean isFloatWindowEnabled() {
        // Reads isDefaultPlayback, while setFloatWindowEnabled writes through
        // setPlaybackActiveDefault.
        return AppSettings.instance.isDefaultPlayback();
    }

    public final void setFloatWindowEnabled(boolean enabled) {
        // Forwards the flag with the remaining arguments fixed at false, 2 and null.
        AppSettings.setPlaybackActiveDefault(AppSettings.instance, enabled, false, 2, null);
    }

    // shakeEnable: shake the phone to stop recording
    public final void setShakeEnabled(boolean enabled) {
        // Stored through setShowTouchesEnabled and read back by isShakeEnabled.
        app.recorder.AppSettings.setShowTouchesEnabled(enabled);
    }

    public final void setBitRate(String bitrate) {
        Intrinsics.checkNotNullParameter(bitrate, "bitrate");
        // Integer.parseInt throws NumberFormatException for text like "8M" or a value past the int
        // range, and nothing here catches it.
        AppSettings.instance.setTimeoutMs(Integer.parseInt(bitrate));
    }

    public final void setFrameRate(String frameRate) {
        Intrinsics.checkNotNullParameter(frameRate, "frameRate");
        // Same parsing as setBitRate: "30" is saved as 30, while "29.97" throws
        // NumberFormatException.
        AppSettings.instance.setFrameRate(Integer.parseInt(frameRate));
    }

    // shotTipEnable: show the tip after a screenshot
    public final void setShotTipEnabled(boolean enabled) {
        // Stored through setMicEnabled and read back by isShotTipEnabled.
        app.recorder.AppSettings.setMicEnabled(enabled);
    }

    public final void setOrientation(int orientation) {
        // Only 1 is kept as true; 0, 2 or any other value is saved as false, and getOrientation
        // then returns 0.
        AppSettings.instance.setHardwareDecoding(orientation == 1);
    }

    public final void setResolution(String resolution) {
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        AppSettings.instance.saveVideoResolution(resolution);
    }

    // audioRecordMode: 0 mute, 1 microphone, 2 internal audio
    public final void setAudioMode(int mode) {
        // Shares its storage with getAudioMode, which reads getSortOrder.
        AppSettings.instance.setSortOrder(mode);
    }

    // shotSoundEnable: play the shutter sound on a screenshot
    public final void setShotSoundEnabled(boolean enabled) {
        // Stored through the static setShakeToStop and read back by isShotSoundEnabled.
        app.recorder.AppSettings.setShakeToStop(enabled);
    }

    public final boolean isValidBitRate(String bitrate) {
        Intrinsics.checkNotNullParameter(bitrate, "bitrate");
        // Delegates to ValueValidator's instance; setBitRate does not call this check itself.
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

    public final boolean isHideFloatWhileRecording() {
        return AppSettings.instance.isPipEnabled();
    }

    public final boolean isShakeEnabled() {
        return app.recorder.AppSettings.isShowTouchesEnabled();
    }

    public final boolean isShotSoundEnabled() {
        return app.recorder.AppSettings.isShakeToStop();
    }

    // countDown: seconds counted down before recording
    public final int getCountdownSeconds() {
        // Read from the static app.recorder.AppSettings holder; setCountdownSeconds writes it with
        // no range check.
        return app.recorder.AppSettings.getCountdownSeconds();
    }

    public final void setCountdownSeconds(int seconds) {
        app.recorder.AppSettings.setCountdownSeconds(seconds);
    }

    public final int getAudioMode() {
        return AppSettings.instance.getSortOrder();
    }

    public final boolean isShotTipEnabled() {
        return app.recorder.AppSettings.isMicEnabled();
    }

    // Position of the saved bit rate in the list, or 0 when it is not listed.
    public final int getBitRateIndex() {
        int index = 0;
        // Walks the array in order and returns the first equal entry. If the array held "4000" and
        // "8000" and the saved value were 8000, the string "8000" would match at index 1. A miss
        // also yields 0, so it cannot be told apart from a match on the first entry.
        for (Object value : this.bitRates) {
            int nextIndex = index + 1;
            // Intrinsics.areEqual compares with equals and tolerates null on either side.
            if (Intrinsics.areEqual(String.valueOf(AppSettings.instance.getTimeoutMs()), value)) {
                return index;
            }
            index = nextIndex;
        }
        return 0;
    }

    // Position of the saved frame rate in the list, or 0 when it is not listed.
    public final int getFrameRateIndex() {
        int index = 0;
        // Same search as getBitRateIndex, comparing the saved frame rate as text, so a saved 60
        // matches the entry "60" but not "60.0".
        for (Object value : this.frameRates) {
            int nextIndex = index + 1;
            if (Intrinsics.areEqual(String.valueOf(AppSettings.instance.getFrameRate()), value)) {
                return index;
            }
            index = nextIndex;
        }
        return 0;
    }

    // Position of the saved orientation in the list: 1 landscape, 0 portrait.
    public final int getOrientation() {
        // Reverses setOrientation: the stored true maps back to 1 and false to 0.
        return AppSettings.instance.isHardwareDecoding() ? 1 : 0;
    }

    // Position of the saved resolution in the list, or 0 when it is not listed.
    public final int getResolutionIndex() {
        int index = 0;
        // The saved resolution is already a String, so it is compared directly without conversion;
        // an unlisted value returns 0.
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
