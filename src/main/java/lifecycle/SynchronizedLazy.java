/*
 * Lazily builds one value using double-checked locking. The volatile read skips the lock once the
 * value exists, and the second check inside the lock keeps two threads from both running the
 * initializer.
 */
package lifecycle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy {
    public Function1 initializer;
    public volatile Object value;

    public SynchronizedLazy(Function1 creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.initializer = creator;
    }

    /**
     * The argument reaches the initializer only on the first call that builds the value; later
     * arguments are ignored.
     */
    public final Object getValue(Object expected) {
        Function1 customizer;
        Object result;
        if (value != null) {
            return value;
        }
        synchronized (this) {
            if (value != null) {
                result = value;
            }
             else {
                customizer = initializer;
                Intrinsics.checkNotNull(customizer);
                result = customizer.invoke(expected);
                value = result;
                // Dropping the initializer releases what it captured. If it returned null, the
                // next call finds no value, and checkNotNull throws on the cleared initializer.
                initializer = null;
            }
        }
        return result;
    }
}
