package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.y_2;

import com.fenvaro.screen.ui.view.FloatWindowManager2;
import com.fenvaro.screen.ui.view.MyCameraXView;

import runtime.Intrinsics;

public final class ScreenStateViewModel extends AndroidViewModel {

    public y_2 cameraState;

    public y_2 overlayState;

    public ScreenStateViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        this.cameraState = MyCameraXView.Companion.getCameraState();
        this.overlayState = FloatWindowManager2.Companion.getOverlayState();
    }

    public final y_2 getCameraState() {
        return this.cameraState;
    }

    public final y_2 getOverlayState() {
        return this.overlayState;
    }
}
