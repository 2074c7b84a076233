/*
 * When invoked, clears the binder's ballHidden flag first and then asks the binder to set up the
 * recorder.
 */
package com.fenvaro.screen.ui.service

class ResetRecorderCallback(private val binder: ScreenRecorderService.ScreenRecorderBinder) : () -> Unit {

    override fun invoke() = resetRecorder()

    fun resetRecorder() {
        binder.ballHidden = false
        binder.setupRecorder()
    }
}
