package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.y_2;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager;
import com.fenvaro.screen.ui.manager.FloatWindowManager;
import com.fenvaro.screen.ui.view.FloatWindowManager2;
import com.fenvaro.screen.ui.view.MyCameraXView;

import runtime.Intrinsics;
import settings.AppSettings;

public final class RecordSettingsViewModel extends AndroidViewModel {

    public String[] bitRates;

    public y_2 cameraState;

    public y_2 floatBallState;

    public y_2 floatWindowState;

    public String[] frameRates;

    public y_2 overlayState;

    public RecordSettingsViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        this.cameraState = MyCameraXView.Companion.getCameraState();
        this.overlayState = FloatWindowManager2.Companion.getOverlayState();
        this.floatBallState = FloatShotBallWindowManager.Companion.getFloatBallState();
        this.floatWindowState = FloatWindowManager.Companion.getFloatWindowState();
        String[] stringArray = app.getApplicationContext().getResources().getStringArray(R.array.video_bit_rates);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        this.bitRates = stringArray;
        String[] frameRateArray = app.getApplicationContext().getResources().getStringArray(R.array.video_frame_rates);
        Intrinsics.checkNotNullExpressionValue(frameRateArray, "getStringArray(...)");
        this.frameRates = frameRateArray;
    }

    public final y_2 getCameraState() {
        return this.cameraState;
    }

    public final y_2 getFloatBallState() {
        return this.floatBallState;
    }

    public final y_2 getFloatWindowState() {
        return this.floatWindowState;
    }

    public final y_2 getScreenState() {
        return this.overlayState;
    }

    public final int getTimerDelay() {
        return AppSettings.instance.getSortOrder();
    }

    public final boolean isAudioEnabled() {
        return AppSettings.instance.isNotificationsEnabled();
    }

    public final boolean isCountdownEnabled() {
        return AppSettings.instance.isPlaybackActive();
    }

    public final boolean isMicEnabled() {
        return AppSettings.instance.isRepeatEnabled();
    }

    public final boolean isShowTouches() {
        return AppSettings.instance.isDarkTheme();
    }

    public final void setCountdownEnabled(boolean enabled) {
        AppSettings.setCountdownEnabled$default(AppSettings.instance, enabled, false, 2, null);
    }

    public final void setMicEnabled(boolean enabled) {
        AppSettings.instance.setPlaybackActiveOnly(enabled);
    }

    public final void setTimerDelay(int delay) {
        AppSettings.instance.setSortOrder(delay);
    }

    public final void setTouchesEnabled(boolean enabled) {
        AppSettings.setPlaybackActive$default(AppSettings.instance, enabled, false, 2, null);
    }
}
