/*
 * Integer identifiers for two boolean resources; the private constructor blocks instantiation.
 */
package fenvaro.iab.lib.vip;

public final class R$bool {

    public static final int kuxun_iab_vip_light_nav_landscape = 2131034117;
    public static final int kuxun_iab_vip_light_nav_portrait = 2131034118;

    private R$bool() {
    }
}
