// Stand-in for Google Mobile Ads (play-services-ads; not served here): only the members this app
// calls. Nothing is ever filled: every load fails (posted to the main thread, as the real SDK
// answers asynchronously) and nothing is shown.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
