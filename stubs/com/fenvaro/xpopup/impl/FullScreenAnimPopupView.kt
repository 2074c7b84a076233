// Stand-in for the maker's fork of the XPopup library (com.fenvaro.xpopup, not served here): a popup over
// the whole window (see BasePopupView).
package com.fenvaro.xpopup.impl

import android.content.Context
import com.fenvaro.xpopup.core.BasePopupView

abstract class FullScreenAnimPopupView(context: Context) : BasePopupView(context)
