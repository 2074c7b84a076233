// Stand-in for the Facebook SDK (not served as used here): only the members this app calls.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** Automatic app-event logging: on, the SDK's default (this app sets no manifest switch). */
    public static boolean getAutoLogAppEventsEnabled() {
        return true;
    }
}
