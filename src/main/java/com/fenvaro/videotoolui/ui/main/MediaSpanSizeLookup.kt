package com.fenvaro.videotoolui.ui.main

import app.media.list.SpeedAdapter
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span size lookup of the option grid in [VideoClipEditorFragment].
 * The last option spans 3, the others 2.
 */
class MediaSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position == SpeedAdapter.options.size - 1) 3 else 2
    }
}
