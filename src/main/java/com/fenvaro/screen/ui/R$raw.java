/*
 * Identifiers for four raw resources, 2131886083 to 2131886086, which Resources.openRawResource
 * returns as an unprocessed byte stream.
 */
package com.fenvaro.screen.ui;

public final class R$raw {
    public static final int search_nothing = 2131886083;
    public static final int search_nothing_black = 2131886084;
    public static final int search_nothing_white = 2131886085;
    public static final int shot_sound = 2131886086;

    private R$raw() {
    }
}
