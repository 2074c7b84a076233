/*
 * Compares the renderer's reported CurrentURI with the model's cast file path, but only while
 * media info is enabled. Mismatches are counted in the model's retryCount, and a match resets it.
 */
package com.fenvaro.cast_component.model

import android.util.Log

class MediaRendererModelInitCastPlayInfoClosure2x1(
    val model: MediaRendererModel
) : (Map<String, String?>) -> Unit {

    override fun invoke(result: Map<String, String?>) {
        onCurrentUriResult(result)
    }

    fun onCurrentUriResult(result: Map<String, String?>) {
        if (model.isMediaInfoEnabled()) {
            val filePath = result["CurrentURI"]
            Log.d("Chenzb", "getMediaInfo: filePath -> $filePath")
            Log.d("Chenzb", "getMediaInfo: castFilePath -> ${model.getFilePath()}")
            if (model.getFilePath() != filePath) {
                // The count lives on the model, so it carries across calls: two mismatching
                // results in a row fire the event on the second.
                model.retryCount += 1
                // After two mismatches the renderer is treated as playing another source
                if (model.retryCount >= 2) {
                    model.retryCount = 0
                    model.castStateListener?.onEvent("cast_source_replace")
                    // Clearing polling and cancelling both jobs stops further queries once the
                    // event is sent.
                    model.polling = false
                    model.playInfoJob?.cancel()
                    model.keepAliveJob?.cancel()
                }
            } else {
                model.retryCount = 0
            }
        }
    }
}
