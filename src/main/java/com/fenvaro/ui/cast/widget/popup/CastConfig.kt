package com.fenvaro.ui.cast.widget.popup

/** Look of the cast popups. */
object CastConfig {
    /** Shows the connect popup's close button without its grey card. */
    var transparentCloseLayout: Boolean = false
}
