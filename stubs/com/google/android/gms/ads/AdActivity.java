// Stand-in for Google Mobile Ads (play-services-ads; not served here): only the members this app
// calls. Nothing is ever filled: every load fails (posted to the main thread, as the real SDK
// answers asynchronously) and nothing is shown.
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad screen; never started here (the app only names the class). */
public final class AdActivity extends Activity {
}
