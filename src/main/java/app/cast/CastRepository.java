package app.cast;

import android.app.Application;
import android.util.Log;

import app.device.CastDevice;
import app.event.Subscriber;

import com.fenvaro.cast_component.data.enums.CastType;
import com.fenvaro.cast_component.model.ControlPointModel;
import com.fenvaro.cast_component.model.MediaRendererModel;
import com.fenvaro.network_state.NetworkStateManager;
import com.fenvaro.network_state.enums.NetworkState;

import kotlin.jvm.internal.Intrinsics;

public final class CastRepository {
    public static final Companion Companion = new Companion();

    private static CastRepository instance;
    private static Application application;
    private static ControlPointModel controlPointModel;
    private static MediaRendererModel mediaRendererModel;
    private static CastDevice device;
    private static CastType castType = CastType.NONE;

    public final ControlPointModel createControlPointModel() {
        try {
            if (controlPointModel != null) {
                releaseControlPointModel();
            }
            controlPointModel = new ControlPointModel();
            return controlPointModel;
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public final void releaseControlPointModel() {
        ControlPointModel model = controlPointModel;
        if (model != null) {
            model.destroy();
        }
        controlPointModel = null;
    }

    public final void releaseMediaRendererModel(boolean clear) {
        MediaRendererModel model = mediaRendererModel;
        if (model != null) {
            model.release(clear);
        }
        mediaRendererModel = null;
    }

    public final void releaseMediaRendererModel() {
        releaseMediaRendererModel(true);
    }

    /**
     * 设置设备
     */
    public final MediaRendererModel createMediaRendererModel(CastDevice device) {
        MediaRendererModel model = mediaRendererModel;
        if (model != null) {
            MediaRendererModel.release$default(model, false, 1, null);
        }
        MediaRendererModel created = new MediaRendererModel(Companion.getApplication(), device);
        mediaRendererModel = created;
        return created;
    }

    @Subscriber
    public final void onNetWorkStateChange(NetworkState networkState) {
        Log.d("Rovik", "CastRepository: onNetWorkStateChange " + networkState + ".....");
        if (networkState != NetworkState.WIFI) {
            MediaRendererModel model = mediaRendererModel;
            if (model != null) {
                MediaRendererModel.release$default(model, false, 1, null);
            }
            mediaRendererModel = null;

            Companion.replaceDevice(null);
        }
    }

    public static final class Companion {

        public final void init(Application application) {
            setApplication(application);
            instance = new CastRepository();
            NetworkStateManager networkStateManager = NetworkStateManager.Companion.getInstance();
            networkStateManager.init(application);
            networkStateManager.addNetworkChangeListener(instance);
        }

        public final Application getApplication() {
            Application app = CastRepository.application;
            if (app != null) {
                return app;
            }
            Intrinsics.throwUninitializedPropertyAccessException("application");
            return null;
        }

        public final void setApplication(Application application) {
            CastRepository.application = application;
        }

        public final CastRepository requireInstance() {
            CastRepository repository = instance;
            if (repository == null) {
                throw new NullPointerException();
            }
            return repository;
        }

        public final MediaRendererModel getMediaRendererModel() {
            return mediaRendererModel;
        }

        public final CastType getCastType() {
            return castType;
        }

        public final CastDevice getDevice() {
            return device;
        }

        public final void setCastType(CastType castType) {
            CastRepository.castType = castType;
        }

        public final void setMediaRendererModel(MediaRendererModel mediaRendererModel) {
            CastRepository.mediaRendererModel = mediaRendererModel;
        }

        public final void replaceDevice(CastDevice newDevice) {
            MediaRendererModel model = getMediaRendererModel();
            if (model != null) {
                MediaRendererModel.release$default(model, false, 1, null);
            }
            setMediaRendererModel(null);
            device = newDevice;
        }
    }
}
