/*
 * Holds five int constants, 2132148224 through 2132148228, one apart in ASCII name order, read
 * only as static fields.
 */
package com.fenvaro.screen.recorder2;

public final class R$xml {
    private R$xml() {}

    public static final int com_android_billingclient_phenotype = 2132148224;

    public static final int file_provider_paths = 2132148225;

    public static final int gma_ad_services_config = 2132148226;

    public static final int image_share_filepaths = 2132148227;

    public static final int util_code_provider_paths = 2132148228;
}
