// Stand-in for Google Mobile Ads (play-services-ads; not served here): only the members this app
// calls. Nothing is ever filled: every load fails (posted to the main thread, as the real SDK
// answers asynchronously) and nothing is shown.
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    /** Size in dp. */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
