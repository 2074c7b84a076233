// Stand-in for the Facebook SDK (not served as used here): only the members this app calls.
// Crash reports are written to the log; nothing is sent.
package com.facebook.internal.instrument;

import android.util.Log;

public final class InstrumentData {
    public enum Type {
        CrashShield
    }

    private final Throwable throwable;
    private final Type type;

    private InstrumentData(Throwable throwable, Type type) {
        this.throwable = throwable;
        this.type = type;
    }

    public void save() {
        Log.w("InstrumentData", "report " + type, throwable);
    }

    public static final class Builder {
        private Builder() {
        }

        public static InstrumentData build(Throwable throwable, Type type) {
            return new InstrumentData(throwable, type);
        }
    }
}
