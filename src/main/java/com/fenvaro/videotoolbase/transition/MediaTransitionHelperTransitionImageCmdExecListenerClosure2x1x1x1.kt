/*
 * Content-values callback that leaves the values unchanged, adding no extra columns for images.
 */
package com.fenvaro.videotoolbase.transition

import android.content.ContentValues

internal object MediaTransitionHelperTransitionImageCmdExecListenerClosure2x1x1x1 : (ContentValues) -> Unit {
    override fun invoke(values: ContentValues) {
        // images need no extra columns
    }
}
