/*
 * A LifecycleOwner whose state is driven by hand: it starts in CREATED, startAndResume raises it
 * to RESUMED, and markDestroyed ends it. Both of those methods log a debug line.
 */
package app.recorder;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ScreenLifecycleOwner implements LifecycleOwner {

    public final LifecycleRegistry lifecycleRegistry;

    public ScreenLifecycleOwner() {

        LifecycleRegistry registry = new LifecycleRegistry(this);

        this.lifecycleRegistry = registry;

        registry.setCurrentState(Lifecycle.State.CREATED);



    }

    public final void markDestroyed() {

        Log.d("jdoe", "相机destroy");

        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);



    }

    /**
     * True once markDestroyed has run; startAndResume alone never makes it true.
     */
    public final boolean isDestroyed() {

        return this.lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED;



    }

    public final void startAndResume() {

        Log.d("jdoe", "相机startAndResume");

        // Observers receive the start event first and then the resume event.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);

        this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);



    }

    @Override
    public Lifecycle getLifecycle() {

        return this.lifecycleRegistry;



    }



}
