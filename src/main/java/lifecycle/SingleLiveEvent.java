/*
 * LiveData that delivers each setValue at most once. setValue raises the pending flag, and the
 * wrapping observer clears it with compareAndSet before forwarding. A value that was already
 * delivered is not replayed when an observer subscribes again, and with several observers only the
 * first one to run receives it.
 */
package lifecycle;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent extends MutableLiveData {
    public static final String TAG = "c";
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer observer) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                SingleLiveEvent.this.dispatchIfPending(observer, obj);
            }
        });
    }

    private void dispatchIfPending(Observer observer, Object value) {
        // Example: after setValue(x), pending is true, so the first wrapper sets it false and
        // forwards x; any other wrapper finds false and drops x.
        if (this.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    @Override
    public void setValue(Object value) {
        this.pending.set(true);
        super.setValue(value);
    }
}
