/*
 * Holds integer resource IDs for the copy toast message and the fallback menu items: copy link,
 * open in browser, share link.
 */
package androidx.browser;

public final class R$string {
    public static final int copy_toast_msg = 2131952857;
    public static final int fallback_menu_item_copy_link = 2131952902;
    public static final int fallback_menu_item_open_in_browser = 2131952903;
    public static final int fallback_menu_item_share_link = 2131952904;

    private R$string() {
    }
}
