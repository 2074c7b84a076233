/*
 * Adapts ScreenRecorderService.showShotBigImage into a stateless (Context, Uri?) -> Unit object,
 * so it can be passed wherever that function type is expected.
 */
package com.fenvaro.screen.ui.service

import android.content.Context
import android.net.Uri

object RecordedVideoOpener : (Context, Uri?) -> Unit {
    override fun invoke(context: Context, uri: Uri?) {
        openRecordedVideo(context, uri)
    }

    fun openRecordedVideo(context: Context, uri: Uri?) {
        ScreenRecorderService.showShotBigImage(context, uri)
    }
}
