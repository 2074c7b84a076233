/*
 * Backs the recording settings. The constructor collects four LiveData states from static
 * accessors and loads the bit-rate and frame-rate string arrays. The remaining methods read or
 * write persisted options. Each getter and setter forwards straight to one of two settings
 * holders, either the imported AppSettings instance or the static methods of
 * app.recorder.AppSettings, so this class keeps no option values itself.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager;
import com.fenvaro.screen.ui.manager.FloatWindowManager;
import com.fenvaro.screen.ui.view.FloatWindowManager2;
import com.fenvaro.screen.ui.view.MyCameraXView;

import kotlin.jvm.internal.Intrinsics;
import app.settings.AppSettings;

public final class RecordSettingsViewModel extends AndroidViewModel {

    public String[] bitRates;

    public LiveData<Boolean> cameraState;

    public LiveData<Boolean> floatBallState;

    public LiveData<Boolean> floatWindowState;

    public String[] frameRates;

    public LiveData<Boolean> overlayState;

    public RecordSettingsViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        // These LiveData objects are fetched once here, so observers see whatever the accessors
        // returned at construction.
        this.cameraState = MyCameraXView.Companion.getStreamingState();
        this.overlayState = FloatWindowManager2.getStateLiveData();
        this.floatBallState = FloatShotBallWindowManager.Companion.getShotState();
        this.floatWindowState = FloatWindowManager.Companion.getShowState();
        // The arrays are read once from the application's resources and not reloaded afterwards.
        String[] stringArray = app.getApplicationContext().getResources().getStringArray(R.array.video_bit_rates);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        this.bitRates = stringArray;
        String[] frameRateArray = app.getApplicationContext().getResources().getStringArray(R.array.video_frame_rates);
        Intrinsics.checkNotNullExpressionValue(frameRateArray, "getStringArray(...)");
        this.frameRates = frameRateArray;
    }

    public final LiveData<Boolean> getCameraState() {
        return this.cameraState;
    }

    public final LiveData<Boolean> getFloatBallState() {
        return this.floatBallState;
    }

    public final LiveData<Boolean> getFloatWindowState() {
        return this.floatWindowState;
    }

    public final LiveData<Boolean> getScreenState() {
        return this.overlayState;
    }

    // audioRecordMode: 0 mute, 1 microphone, 2 internal audio
    public final int getTimerDelay() {
        // Reads the same stored integer that setTimerDelay writes through setSortOrder.
        return AppSettings.instance.getSortOrder();
    }

    // audioRecord
    public final boolean isAudioEnabled() {
        // Shares the flag that setAudioEnabled writes through setNotificationsEnabled.
        return AppSettings.instance.isNotificationsEnabled();
    }

    public final void setAudioEnabled(boolean enabled) {
        AppSettings.instance.setNotificationsEnabled(enabled);
    }

    // enableFloat: the record float window
    public final boolean isFloatWindowEnabled() {
        // Reads isPlaybackActive, while setFloatWindowEnabled writes through
        // setPlaybackActiveDefault.
        return AppSettings.instance.isPlaybackActive();
    }

    // enableShotBall: the screenshot ball
    public final boolean isShotBallEnabled() {
        return AppSettings.instance.isRepeatEnabled();
    }

    // enableHandPainted: the hand-paint tool
    public final boolean isHandPaintEnabled() {
        // Reads isDarkTheme, while setHandPaintEnabled writes through setHandPaintEnabled.
        return AppSettings.instance.isDarkTheme();
    }

    public final void setHandPaintEnabled(boolean enabled) {
        AppSettings.instance.setHandPaintEnabled(enabled);
    }

    // startCountDown / countDown: count down before recording
    public final boolean isCountdownEnabled() {
        // Reads the static isFloatingWindowEnabled flag of app.recorder.AppSettings, the same flag
        // setCountdownEnabled writes.
        return app.recorder.AppSettings.isFloatingWindowEnabled();
    }

    public final void setCountdownEnabled(boolean enabled) {
        app.recorder.AppSettings.setFloatingWindowEnabled(enabled);
    }

    /**
     * Seconds come from and go to the static app.recorder.AppSettings holder, with no range check
     * here.
     */
    public final int getCountdownSeconds() {
        return app.recorder.AppSettings.getCountdownSeconds();
    }

    public final void setCountdownSeconds(int seconds) {
        app.recorder.AppSettings.setCountdownSeconds(seconds);
    }

    public final void setShotBallEnabled(boolean enabled) {
        AppSettings.instance.setShotBallEnabled(enabled);
    }

    public final void setTimerDelay(int delay) {
        AppSettings.instance.setSortOrder(delay);
    }

    public final void setFloatWindowEnabled(boolean enabled) {
        // Forwards the flag with the remaining arguments fixed at false, 2 and null.
        AppSettings.setPlaybackActiveDefault(AppSettings.instance, enabled, false, 2, null);
    }
}
