package com.fenvaro.audiotool.commonlib.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Sends a saved file to another app (ACTION_SEND through the system chooser). */
object ShareUtil {
    /** Which app to share to; def = let the user choose. */
    enum class ShareApp { def }

    @JvmStatic
    fun shareFile(context: Context, uri: Uri, mimeType: String?, app: ShareApp, title: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = if (mimeType.isNullOrEmpty()) "*/*" else mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(send, title)
        if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            // no app takes the file
        }
    }
}
