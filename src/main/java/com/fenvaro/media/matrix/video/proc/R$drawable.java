/*
 * Holds one integer drawable resource constant in a class that cannot be instantiated.
 */
package com.fenvaro.media.matrix.video.proc;

public final class R$drawable {
    public static final int old_photo=0x7f0802b3;

    private R$drawable() {
    }
}
