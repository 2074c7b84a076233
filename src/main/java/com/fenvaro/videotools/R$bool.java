/*
 * Ids for boolean resources, read with Resources.getBoolean(id); every value begins with 0x7f05.
 */
package com.fenvaro.videotools;

public final class R$bool {

    public final static int abc_action_bar_embed_tabs = 0x7f050000;

    public final static int abc_config_actionMenuItemAllCaps = 0x7f050001;

    public final static int mtrl_btn_textappearance_all_caps = 0x7f050008;

    private R$bool() {
    }
}
