/*
 * Maps each menu name to a fixed integer identifier held as a static constant.
 */
package com.fenvaro.screen.ui;

public final class R$menu {
    /**
     * Values rise by one per constant in declaration order, so each identifier is distinct.
     */
    public static final int item_menu = 2131623936;
    public static final int item_play = 2131623937;
    public static final int media_edit_menu = 2131623938;
    public static final int media_explore_menu = 2131623939;
    public static final int media_saved_menu = 2131623940;
    public static final int media_store_menu = 2131623941;
    public static final int media_store_popup_menu = 2131623942;
    public static final int menu_search_device = 2131623943;
    public static final int meun_controller = 2131623944;
    public static final int promotion_menu_gift = 2131623945;

    /**
     * Private so no instances can be created.
     */
    private R$menu() {
    }
}
