/*
 * Holds the integer identifier of a single style resource; not instantiable.
 */
package fenvaro.iab.lib.vip;

public final class R$style {

    public static final int KuxunVipBillingActivity = 2132017455;

    private R$style() {
    }
}
