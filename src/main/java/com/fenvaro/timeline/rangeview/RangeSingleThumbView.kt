package com.fenvaro.timeline.rangeview

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.ImageView
import java.io.File

/** A RangeView over one picture (the audio's waveform). */
class RangeSingleThumbView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RangeView(context, attrs, defStyleAttr) {
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
    private var path: String? = null

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows the picture at [pngPath]; when it doesn't exist yet, [load] is called to make it and
     * calls the given reload function once it is there.
     */
    fun setupThumb(pngPath: String, load: (reload: () -> Unit) -> Unit) {
        path = pngPath
        if (File(pngPath).length() > 0) show() else load { if (path == pngPath) show() }
    }

    private fun show() {
        val p = path ?: return
        BitmapFactory.decodeFile(p)?.let { image.setImageBitmap(it) }
    }
}
