/*
 * Holds integer resource IDs for the browser-actions context menu page and row layouts.
 */
package androidx.browser;

public final class R$layout {
    public static final int browser_actions_context_menu_page = 2131492952;
    public static final int browser_actions_context_menu_row = 2131492953;

    private R$layout() {
    }
}
