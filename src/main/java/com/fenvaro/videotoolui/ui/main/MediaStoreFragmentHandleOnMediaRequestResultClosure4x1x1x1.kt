/*
 * Callback that forwards the end of a media request to the fragment's onItemsDeleted handler.
 */
package com.fenvaro.videotoolui.ui.main

internal class MediaStoreFragmentHandleOnMediaRequestResultClosure4x1x1x1(private val fragment: MediaStoreFragment) : () -> Unit {
    override fun invoke() {
        fragment.onItemsDeleted()
    }
}
