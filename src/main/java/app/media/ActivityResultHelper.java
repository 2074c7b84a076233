/*
 * Wraps an androidx activity-result registration so that one launcher can be reused with a
 * different result callback on each launch. The factory methods fill in defaults and all end in
 * the constructor, which registers the contract with the caller straight away. When a result
 * arrives, handleResult first runs the listener fixed at construction, then the callback stored by
 * the most recent launch call. The callback is shared state that each launch overwrites, so only
 * the callback from the latest launch sees a result. Construction has to happen while the caller
 * can still register, as the androidx registration rules require.
 */
package app.media;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHelper {
    /**
     * Per-launch callback, replaced by every launch call and read when a result comes back; null
     * until the first launch.
     */
    public Function1 callback;
    /**
     * Set once by the constructor from registerForActivityResult and used by launch.
     */
    public ActivityResultLauncher launcher;
    public static final ActivityResultHelperFactory factory = new ActivityResultHelperFactory(null);

    public static final class ActivityResultHelperFactory {
        public ActivityResultHelperFactory() {
        }

        public ActivityResultHelperFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Default case: a plain start-activity-for-result contract with no fixed listener.
         */
        public final ActivityResultHelper create(ActivityResultCaller caller) {
            Intrinsics.checkNotNullParameter(caller, "caller");
            return createWithContract(caller, new ActivityResultContracts.StartActivityForResult());
        }

        public final ActivityResultHelper createWithContract(ActivityResultCaller caller, ActivityResultContract contract) {
            Intrinsics.checkNotNullParameter(caller, "caller");
            Intrinsics.checkNotNullParameter(contract, "contract");
            return createWithCallback(caller, contract, null);
        }

        /**
         * A null listener is allowed; handleResult then only forwards to the per-launch callback.
         */
        public final ActivityResultHelper createWithCallback(ActivityResultCaller caller, ActivityResultContract contract, Function1 listener) {
            Intrinsics.checkNotNullParameter(caller, "caller");
            Intrinsics.checkNotNullParameter(contract, "contract");
            return new ActivityResultHelper(caller, contract, listener);
        }
    }

    public ActivityResultHelper(ActivityResultCaller caller, ActivityResultContract contract, final Function1 listener) {
        Intrinsics.checkNotNullParameter(caller, "caller");
        Intrinsics.checkNotNullParameter(contract, "contract");
        final ActivityResultHelper activityResultHelper = this;
        // The lambda captures the fixed listener and this helper, so each result goes through
        // handleResult.
        this.launcher = caller.registerForActivityResult(contract, result -> handleResult(listener, activityResultHelper, result));
    }

    /**
     * Runs the fixed listener before the per-launch callback; either may be null and is then
     * skipped.
     */
    public static final void handleResult(Function1 listener, ActivityResultHelper activityResultHelper, Object obj) {
        Intrinsics.checkNotNullParameter(activityResultHelper, "this$0");
        if (listener != null) {
            listener.invoke(obj);
        }
        activityResultHelper.deliverResult(obj);
    }

    public final void deliverResult(Object obj) {
        Function1 listener = this.callback;
        if (listener != null) {
            listener.invoke(obj);
        }
    }

    /**
     * Stores the callback before launching, so a result is matched to the callback from the latest
     * launch.
     */
    public final void launch(Object obj, Function1<? super ActivityResult, Unit> listener) {
        this.callback = listener;
        ActivityResultLauncher resultLauncher = this.launcher;
        if (resultLauncher != null) {
            resultLauncher.launch(obj);
        }
    }
}
