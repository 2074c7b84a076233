/*
 * Holds ten int constants for nav_ names, valued 2131755008 through 2131755017 without gaps in
 * ASCII name order; it has no state or behavior, and each value is inlined into readers at compile
 * time.
 */
package com.fenvaro.screen.recorder2;

public final class R$navigation {
    private R$navigation() {}

    public static final int nav_arts_audio_clip = 2131755008;

    public static final int nav_arts_store = 2131755009;

    public static final int nav_arts_video_clip = 2131755010;

    public static final int nav_audio_clip = 2131755011;

    public static final int nav_audio_concat = 2131755012;

    public static final int nav_media_2_list = 2131755013;

    public static final int nav_third_audio_clip = 2131755014;

    public static final int nav_third_video_clip = 2131755015;

    public static final int nav_third_video_gif = 2131755016;

    public static final int nav_video_clip = 2131755017;
}
