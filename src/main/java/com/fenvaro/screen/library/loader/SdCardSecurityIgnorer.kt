/*
 * No-op SecurityException handler passed to deleteMediaByUri by the SD card video callback.
 */
package com.fenvaro.screen.library.loader

internal object SdCardSecurityIgnorer : (SecurityException) -> Unit {

    override fun invoke(e: SecurityException) = ignoreSecurityException(e)

    fun ignoreSecurityException(e: SecurityException) {
        //Ignored
    }
}
