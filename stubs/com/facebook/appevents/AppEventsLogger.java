// Stand-in for the Facebook SDK's app events (not served as used here): only the members this app
// calls. Events are written to the log and go nowhere else.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d("AppEventsLogger", "logEvent " + eventName + " " + valueToSum + " " + parameters);
    }
}
