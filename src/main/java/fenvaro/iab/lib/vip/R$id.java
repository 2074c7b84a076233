/*
 * Integer identifiers for view ids, held as static constants on a class with a private constructor
 * so it is never instantiated.
 */
package fenvaro.iab.lib.vip;

public final class R$id {
    /**
     * Divider1 stands apart from the rest: its value lies below the consecutive run that starts
     * with the next constant, and its name lacks the shared prefix.
     */
    public static final int Divider1 = 2131296266;
    /**
     * From here on values rise by one per line with no gaps, so declaration order matches numeric
     * order.
     */
    public static final int _kuxun_iab_KuScrollFixView = 2131296292;
    public static final int _kuxun_iab_NestedScrollView = 2131296293;
    public static final int _kuxun_iab_bg_content = 2131296294;
    public static final int _kuxun_iab_btn_back = 2131296295;
    /**
     * Each is a compile-time constant, so it can serve as a case label in a switch on an id.
     */
    public static final int _kuxun_iab_btn_purchase = 2131296296;
    public static final int _kuxun_iab_btn_restore = 2131296297;
    public static final int _kuxun_iab_btn_terms = 2131296298;
    public static final int _kuxun_iab_content_Barrier = 2131296299;
    public static final int _kuxun_iab_div_activated = 2131296300;
    public static final int _kuxun_iab_div_content = 2131296301;
    public static final int _kuxun_iab_div_default_feature = 2131296302;
    public static final int _kuxun_iab_div_feature = 2131296303;
    public static final int _kuxun_iab_div_offer = 2131296304;
    public static final int _kuxun_iab_div_offer_list = 2131296305;
    public static final int _kuxun_iab_div_progressbar = 2131296306;
    public static final int _kuxun_iab_div_purchase = 2131296307;
    public static final int _kuxun_iab_feature_iv_icon = 2131296308;
    public static final int _kuxun_iab_feature_tv_feature = 2131296309;
    public static final int _kuxun_iab_group_title = 2131296310;
    public static final int _kuxun_iab_iv_default_background = 2131296311;
    public static final int _kuxun_iab_iv_unsubs = 2131296312;
    public static final int _kuxun_iab_offer_TickRadioButton = 2131296313;
    public static final int _kuxun_iab_offer_highlight_bg = 2131296314;
    public static final int _kuxun_iab_offer_tv_des = 2131296315;
    public static final int _kuxun_iab_offer_tv_discount = 2131296316;
    public static final int _kuxun_iab_offer_tv_is_current = 2131296317;
    public static final int _kuxun_iab_offer_tv_str_thu = 2131296318;
    public static final int _kuxun_iab_offer_tv_title = 2131296319;
    public static final int _kuxun_iab_tv_app_name = 2131296320;
    public static final int _kuxun_iab_tv_countdown = 2131296321;
    public static final int _kuxun_iab_tv_lifetime_vip = 2131296322;
    public static final int _kuxun_iab_tv_purchase = 2131296323;
    public static final int _kuxun_iab_tv_purchase_tips = 2131296324;
    public static final int _kuxun_iab_tv_title = 2131296325;
    public static final int _kuxun_iab_tv_unsubs = 2131296326;
    public static final int _kuxun_iab_vip_sale_icon_div_text = 2131296327;
    public static final int _kuxun_iab_vip_sale_icon_iv_bg = 2131296328;
    public static final int _kuxun_iab_vip_sale_icon_iv_default = 2131296329;
    public static final int _kuxun_iab_vip_sale_icon_iv_fg = 2131296330;
    public static final int _kuxun_iab_vip_sale_icon_iv_text = 2131296331;
    public static final int _kuxun_iab_vip_sale_icon_tv_countdown = 2131296332;
    /**
     * Closes the consecutive run; every value in this class is distinct, so an id maps back to
     * exactly one constant.
     */
    public static final int _kuxun_iab_vip_sale_icon_tv_discount = 2131296333;

    private R$id() {
    }
}
