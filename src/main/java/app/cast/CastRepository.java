/*
 * Keeps process-wide casting state in static fields: the Application, a control point model, the
 * media renderer model, the selected device and the cast type. State.init must run first. It
 * stores the Application, creates the single repository and registers it with the network state
 * manager, so that leaving Wi-Fi releases the renderer model and clears the device. The
 * repository's methods create and release the two models, releasing any previous model before
 * replacing it, while State exposes the shared fields.
 */
package app.cast;

import android.app.Application;
import android.util.Log;

import event.Subscriber;
import net.mm2d.upnp.Device;

import com.fenvaro.cast_component.data.enums.CastType;
import com.fenvaro.cast_component.model.ControlPointModel;
import com.fenvaro.cast_component.model.MediaRendererModel;
import com.fenvaro.network_state.NetworkStateManager;
import com.fenvaro.network_state.enums.NetworkState;

import kotlin.jvm.internal.Intrinsics;

public final class CastRepository {
    /**
     * Companion holds no state of its own; it and every repository instance read and write the
     * same static fields.
     */
    public static final State Companion = new State();

    private static CastRepository instance;
    private static Application application;
    private static ControlPointModel controlPointModel;
    private static MediaRendererModel mediaRendererModel;
    private static Device device;
    private static CastType castType = CastType.NONE;

    /**
     * Returns null if releasing the old model or constructing the new one throws
     * IllegalStateException. When construction throws, the field has already been nulled, so no
     * control point model remains.
     */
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

    /**
     * clear is passed straight to the model's release. The field is nulled even when there is no
     * model, so a second call does nothing.
     */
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
     * Ends the current cast: stops reading the renderer and drops its model (the device stays selected).
     */
    public final void releaseAll() {
        releaseMediaRendererModel();
    }

    /**
     * 设置设备
     */
    public final MediaRendererModel createMediaRendererModel(Device device) {
        // Only the renderer model is replaced: the passed device goes to the new model, while the
        // static device field is left unchanged.
        MediaRendererModel model = mediaRendererModel;
        if (model != null) {
            model.release();
        }
        // Needs State.init to have run, because getApplication throws while the Application is
        // unset.
        MediaRendererModel created = new MediaRendererModel(Companion.getApplication(), device);
        mediaRendererModel = created;
        return created;
    }

    /**
     * Called by the network state manager for the repository that State.init registers.
     */
    @Subscriber
    public final void onNetWorkStateChange(NetworkState networkState) {
        Log.d("Rovik", "CastRepository: onNetWorkStateChange " + networkState + ".....");
        // Any state other than WIFI ends the cast: the renderer model is released and the selected
        // device is cleared. WIFI events leave everything as it is.
        if (networkState != NetworkState.WIFI) {
            MediaRendererModel model = mediaRendererModel;
            if (model != null) {
                model.release();
            }
            mediaRendererModel = null;

            Companion.replaceDevice(null);
        }
    }

    /**
     * The shared cast state, reached from Kotlin as CastRepository.Companion.
     */
    public static final class State {

        /**
         * Must be called before anything reads the Application or requires the instance. The
         * manager is initialised with the Application before the repository is registered with it.
         */
        public final void init(Application application) {
            setApplication(application);
            instance = new CastRepository();
            NetworkStateManager networkStateManager = NetworkStateManager.Companion.getInstance();
            networkStateManager.init(application);
            networkStateManager.register(instance);
        }

        public final Application getApplication() {
            Application app = CastRepository.application;
            if (app != null) {
                return app;
            }
            // This throws Kotlin's UninitializedPropertyAccessException, so the null return is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("application");
            return null;
        }

        public final void setApplication(Application application) {
            CastRepository.application = application;
        }

        /**
         * Throws NullPointerException until init has created the repository.
         */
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

        public final Device getDevice() {
            return device;
        }

        /**
         * Only stores the value; the field starts as CastType.NONE.
         */
        public final void setCastType(CastType castType) {
            CastRepository.castType = castType;
        }

        public final void setMediaRendererModel(MediaRendererModel mediaRendererModel) {
            CastRepository.mediaRendererModel = mediaRendererModel;
        }

        /**
         * Releases and clears the renderer model before storing the new device, and passing null
         * deselects the device. Unlike releaseMediaRendererModel, this calls the model's
         * no-argument release.
         */
        public final void replaceDevice(Device newDevice) {
            MediaRendererModel model = getMediaRendererModel();
            if (model != null) {
                model.release();
            }
            setMediaRendererModel(null);
            device = newDevice;
        }
    }
}
