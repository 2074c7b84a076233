/*
 * Holds resource IDs for the browser-actions context menu's width and padding dimensions.
 */
package androidx.browser;

public final class R$dimen {
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;

    static {
        // Set in a static block, so these are not compile-time constants.
        browser_actions_context_menu_max_width = 2131165268;
        browser_actions_context_menu_min_padding = 2131165269;
    }

    private R$dimen() {
    }
}
