/*
 * Holds seven int constants, 2131886080 through 2131886086, one apart in ASCII name order; like
 * its sibling classes it has no state or behavior, only static fields.
 */
package com.fenvaro.screen.recorder2;

public final class R$raw {
    private R$raw() {}

    public static final int com_android_billingclient_heterodyne_info = 2131886080;

    public static final int com_android_billingclient_registration_info = 2131886081;

    public static final int firebase_common_keep = 2131886082;

    public static final int search_nothing = 2131886083;

    public static final int search_nothing_black = 2131886084;

    public static final int search_nothing_white = 2131886085;

    public static final int shot_sound = 2131886086;
}
