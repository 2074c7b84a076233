/*
 * Holds integer resource IDs for browser-actions background, divider, text and title colors.
 */
package androidx.browser;

public final class R$color {
    public static final int browser_actions_bg_grey = 2131099737;
    public static final int browser_actions_divider_color = 2131099738;
    public static final int browser_actions_text_color = 2131099739;
    public static final int browser_actions_title_color = 2131099740;

    /**
     * Private, so this constant holder cannot be instantiated.
     */
    private R$color() {
    }
}
