/*
 * Identifiers for two XML resources, readable through Resources.getXml as a parser.
 */
package com.fenvaro.screen.ui;

public final class R$xml {
    public static final int file_provider_paths = 2132148225;
    public static final int util_code_provider_paths = 2132148228;

    private R$xml() {
    }
}
