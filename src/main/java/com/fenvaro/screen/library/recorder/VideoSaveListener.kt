package com.fenvaro.screen.library.recorder

/** Told when a finished video has been saved to the media store. */
fun interface VideoSaveListener {
    fun onSaved()
}
