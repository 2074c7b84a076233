/*
 * Integer identifiers for color resources, held as static constants on a class that cannot be
 * instantiated.
 */
package fenvaro.iab.lib.vip;

public final class R$color {
    /**
     * Values run consecutively, one higher per line in declaration order.
     */
    public static final int kuxun_iab_vip_btn_1 = 2131099868;
    public static final int kuxun_iab_vip_btn_2 = 2131099869;
    public static final int kuxun_iab_vip_select_1 = 2131099870;
    public static final int kuxun_iab_vip_select_2 = 2131099871;
    public static final int kuxun_iab_vip_text_btn = 2131099872;
    public static final int kuxun_iab_vip_text_header = 2131099873;
    public static final int kuxun_iab_vip_text_high = 2131099874;
    public static final int kuxun_iab_vip_text_normal = 2131099875;
    public static final int kuxun_iab_vip_text_sub = 2131099876;

    private R$color() {
    }
}
