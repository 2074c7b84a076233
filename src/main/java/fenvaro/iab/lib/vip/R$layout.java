/*
 * Integer identifiers for layout resources, held as static constants on a class that is never
 * instantiated.
 */
package fenvaro.iab.lib.vip;

public final class R$layout {

    /**
     * Values run consecutively, one higher per line, so declaration order equals numeric order.
     */
    public static final int _kuxun_iab_vip_activated = 2131492864;
    public static final int _kuxun_iab_vip_billing = 2131492865;
    /**
     * The billing layout comes in plain, landscape and portrait entries with adjacent values.
     */
    public static final int _kuxun_iab_vip_billing_landscape = 2131492866;
    public static final int _kuxun_iab_vip_billing_portrait = 2131492867;
    public static final int _kuxun_iab_vip_feature_item = 2131492868;
    public static final int _kuxun_iab_vip_feature_title = 2131492869;
    public static final int _kuxun_iab_vip_offer_item = 2131492870;
    public static final int _kuxun_iab_vip_purchase = 2131492871;
    public static final int _kuxun_iab_vip_sale_banner_view_1 = 2131492872;
    public static final int _kuxun_iab_vip_sale_banner_view_2 = 2131492873;
    public static final int _kuxun_iab_vip_sale_banner_view_3 = 2131492874;
    public static final int _kuxun_iab_vip_sale_icon_view = 2131492875;

    private R$layout() {
    }
}
