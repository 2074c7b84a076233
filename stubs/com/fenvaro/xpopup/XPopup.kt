// Stand-in for the maker's fork of the XPopup library (com.fenvaro.xpopup, not served here): only the members
// this app calls. A popup is a full-window view laid over the activity's content.
package com.fenvaro.xpopup

import android.content.Context
import com.fenvaro.xpopup.core.BasePopupView

object XPopup {
    class Builder(private val context: Context) {
        private var dismissOnTouchOutside = true

        fun dismissOnTouchOutside(dismiss: Boolean): Builder = apply { dismissOnTouchOutside = dismiss }

        fun asCustom(popup: BasePopupView): BasePopupView = popup.also { it.setOutsideCancel(dismissOnTouchOutside) }
    }
}
