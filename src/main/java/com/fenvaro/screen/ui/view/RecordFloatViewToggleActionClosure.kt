package com.fenvaro.screen.ui.view

// Default toggle callback that does nothing.
internal object RecordFloatViewToggleActionClosure : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {}
}
