/*
 * Integer identifiers for drawable resources, held as static constants on a class whose private
 * constructor keeps it from being instantiated.
 */
package fenvaro.iab.lib.vip;

public final class R$drawable {

    /**
     * Values rise by one per line in declaration order with no gaps, from this constant to the
     * last.
     */
    public static final int _kuxun_iab_vip_bg_content = 2131230799;
    public static final int _kuxun_iab_vip_bg_content_l = 2131230800;
    public static final int _kuxun_iab_vip_bg_discount = 2131230801;
    public static final int _kuxun_iab_vip_bg_offer_selected = 2131230802;
    public static final int _kuxun_iab_vip_bg_offer_selected_bought = 2131230803;
    public static final int _kuxun_iab_vip_bg_offer_unselected = 2131230804;
    public static final int _kuxun_iab_vip_btn_back = 2131230805;
    public static final int _kuxun_iab_vip_btn_error = 2131230806;
    public static final int _kuxun_iab_vip_btn_launch_billing = 2131230807;
    public static final int _kuxun_iab_vip_ic_feature_remove_ads = 2131230808;
    public static final int _kuxun_iab_vip_ic_feature_unlock = 2131230809;
    /**
     * The three sale banners each have a default and a text drawable, declared as adjacent pairs
     * with consecutive values.
     */
    public static final int _kuxun_iab_vip_sale_banner_1_default = 2131230810;
    public static final int _kuxun_iab_vip_sale_banner_1_text = 2131230811;
    public static final int _kuxun_iab_vip_sale_banner_2_default = 2131230812;
    public static final int _kuxun_iab_vip_sale_banner_2_text = 2131230813;
    public static final int _kuxun_iab_vip_sale_banner_3_default = 2131230814;
    public static final int _kuxun_iab_vip_sale_banner_3_text = 2131230815;
    public static final int _kuxun_iab_vip_sale_icon_bg = 2131230816;
    public static final int _kuxun_iab_vip_sale_icon_fg = 2131230817;
    public static final int _kuxun_iab_vip_sale_icon_text = 2131230818;

    private R$drawable() {
    }
}
