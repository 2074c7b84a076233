/*
 * SearchView subclass that always reports itself as having focus and as focused, whatever its real
 * focus state; the three constructors only pass through to SearchView's.
 */
package com.fenvaro.videotoolui.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView

class CSearchView : SearchView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    override fun hasFocus(): Boolean {
        return true
    }

    override fun isFocused(): Boolean {
        return true
    }
}
