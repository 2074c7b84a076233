package app.crash;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * A singleton which is responsible for ignoring events on the objects that
 * have been crashed previously
 */
public final class CrashShield {

    public static final CrashShield INSTANCE = new CrashShield();

    public final static void enable() {
        enabled = true;
    }

    private static boolean enabled = false;
    private static final Set<Object> ignoredObjects;

    static {
        ignoredObjects = Collections.newSetFromMap(new WeakHashMap<>());
    }

    public static final boolean isEnabled() {
        return false;
    }

    /**
     * Handle an exception that is thrown from an object
     *
     * @param e the exception thrown
     * @param o the object that throws the exception
     */
    public static final void handleException(Throwable e, Object o) {
        Intrinsics.checkNotNullParameter(o, "o");
        if (!enabled) return;
        ignoredObjects.add(o);
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e);
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save();
        }
        // throw the exception on the main thread
        throwOnMainThread(e);
    }

    /**
     * @param o the object
     * @return if the object is in the black list (i.e. the object should be ignored)
     */
    public static final boolean isIgnored(Object o) {
        Intrinsics.checkNotNullParameter(o, "o");
        return ignoredObjects.contains(o);
    }

    public static final void throwOnMainThread(final Throwable e) {
        if (isEnabled()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    throw new RuntimeException(e);
                }
            });
        }
    }
}
