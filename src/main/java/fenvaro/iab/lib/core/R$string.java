/*
 * Integer identifiers for string resources, held as static constants on a class that is never
 * instantiated.
 */
package fenvaro.iab.lib.core;

public final class R$string {
    public static final int kuxun_iab_AutoRenewSubsTips = 2131952971;
    public static final int kuxun_iab_CurrentlySubscribing = 2131952972;
    public static final int kuxun_iab_LaunchBilling = 2131952977;
    public static final int kuxun_iab_NeedUnsubsOld = 2131952978;
    /**
     * Declared out of numeric order: Restore's value falls between PricePermanently and Restoring,
     * so position here says nothing about value.
     */
    public static final int kuxun_iab_Restore = 2131952984;
    public static final int kuxun_iab_PricePerMonth = 2131952979;
    public static final int kuxun_iab_PricePerQuarter = 2131952980;
    public static final int kuxun_iab_PricePerWeek = 2131952981;
    public static final int kuxun_iab_PricePerYear = 2131952982;
    public static final int kuxun_iab_PricePermanently = 2131952983;
    public static final int kuxun_iab_Restoring = 2131952985;


    private R$string() {
    }
}
