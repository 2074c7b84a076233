package app.recorder;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.w_2;

public final class ScreenLifecycleOwner implements LifecycleOwner {

    public final w_2 lifecycleRegistry;

    public ScreenLifecycleOwner() {

        w_2 registry = new w_2(this);

        this.lifecycleRegistry = registry;

        registry.n(Lifecycle.State.CREATED);



    }

    public final void markDestroyed() {

        Log.d("jdoe", "相机destroy");

        this.lifecycleRegistry.n(Lifecycle.State.DESTROYED);



    }

    public final boolean isDestroyed() {

        return this.lifecycleRegistry.b() == Lifecycle.State.DESTROYED;



    }

    public final void startAndResume() {

        Log.d("jdoe", "相机startAndResume");

        this.lifecycleRegistry.n(Lifecycle.State.STARTED);

        this.lifecycleRegistry.n(Lifecycle.State.RESUMED);



    }

    @Override
    public Lifecycle getLifecycle() {

        return this.lifecycleRegistry;



    }



}
