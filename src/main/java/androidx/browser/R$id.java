/*
 * Holds integer resource IDs for views in the browser-actions menu: header text, item icon and
 * text, item list, and menu view.
 */
package androidx.browser;

public final class R$id {
    public static final int browser_actions_header_text = 2131296499;
    public static final int browser_actions_menu_item_icon = 2131296500;
    public static final int browser_actions_menu_item_text = 2131296501;
    public static final int browser_actions_menu_items = 2131296502;
    public static final int browser_actions_menu_view = 2131296503;

    private R$id() {
    }
}
