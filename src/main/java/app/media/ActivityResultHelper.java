package app.media;

import c.ActivityResultCaller;
import c.ActivityResultLauncher;
import d.ActivityResultContract;
import ig.Function1;
import jg.DefaultConstructorMarker;
import jg.Intrinsics;

public final class ActivityResultHelper {
    public Function1 callback;
    public ActivityResultLauncher launcher;
    public static final ActivityResultHelperFactory factory = new ActivityResultHelperFactory(null);

    public static final class ActivityResultHelperFactory {
        public ActivityResultHelperFactory() {
        }

        public ActivityResultHelperFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ActivityResultHelper create(ActivityResultCaller caller) {
            Intrinsics.h(caller, "caller");
            return createWithContract(caller, new d.c_2());
        }

        public final ActivityResultHelper createWithContract(ActivityResultCaller caller, ActivityResultContract contract) {
            Intrinsics.h(caller, "caller");
            Intrinsics.h(contract, "contract");
            return createWithCallback(caller, contract, null);
        }

        public final ActivityResultHelper createWithCallback(ActivityResultCaller caller, ActivityResultContract contract, Function1 listener) {
            Intrinsics.h(caller, "caller");
            Intrinsics.h(contract, "contract");
            return new ActivityResultHelper(caller, contract, listener);
        }
    }

    public ActivityResultHelper(ActivityResultCaller caller, ActivityResultContract contract, final Function1 listener) {
        Intrinsics.h(caller, "caller");
        Intrinsics.h(contract, "contract");
        final ActivityResultHelper activityResultHelper = this;
        this.launcher = caller.registerForActivityResult(contract, result -> handleResult(listener, activityResultHelper, result));
    }

    public static final void handleResult(Function1 listener, ActivityResultHelper activityResultHelper, Object obj) {
        Intrinsics.h(activityResultHelper, "this$0");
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

    public final void launch(Object obj, Function1 listener) {
        this.callback = listener;
        ActivityResultLauncher resultLauncher = this.launcher;
        if (resultLauncher != null) {
            resultLauncher.launch(obj);
        }
    }
}
