// Stand-in for the Facebook SDK (not served as used here): only the members this app calls.
// The exception is written to the log; nothing is sent.
package com.facebook.internal.instrument;

import android.util.Log;

public final class ExceptionAnalyzer {
    private ExceptionAnalyzer() {
    }

    public static void execute(Throwable throwable) {
        Log.w("ExceptionAnalyzer", "analyze", throwable);
    }
}
