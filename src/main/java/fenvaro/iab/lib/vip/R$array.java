/*
 * Integer identifiers for two array resources, on a class that is never instantiated.
 */
package fenvaro.iab.lib.vip;

public final class R$array {

    public static final int kuxun_iab_vip_compat_lifetime_product_ids = 2130903046;
    public static final int kuxun_iab_vip_compat_subs_product_ids = 2130903047;

    private R$array() {
    }
}
