/*
 * Exposes two LiveData flags, the camera streaming state and the overlay window state, fetched
 * once from static accessors in the constructor. The getters return those same objects, so
 * observers watch whatever the accessors supplied.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.fenvaro.screen.ui.view.FloatWindowManager2;
import com.fenvaro.screen.ui.view.MyCameraXView;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenStateViewModel extends AndroidViewModel {

    public LiveData<Boolean> cameraState;

    public LiveData<Boolean> overlayState;

    public ScreenStateViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        this.cameraState = MyCameraXView.Companion.getStreamingState();
        this.overlayState = FloatWindowManager2.getStateLiveData();
    }

    public final LiveData<Boolean> getCameraState() {
        return this.cameraState;
    }

    public final LiveData<Boolean> getOverlayState() {
        return this.overlayState;
    }
}
