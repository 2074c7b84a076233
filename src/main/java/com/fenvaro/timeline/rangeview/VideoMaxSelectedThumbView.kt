/*
 * Shows a scrollable strip of video thumbnails for a range picker, where one screen width of
 * thumbnails covers the maximum selectable time. The constructor reads the corner radius and the
 * maximum time from attributes and the thumbnail width from a dimension resource. `loadVideo`
 * waits for layout, works out how many thumbnails fit and how many the whole video needs, installs
 * a grid or horizontal list with a `ThumbAdapter`, then scrolls to the start time on the next
 * pre-draw. Each bound item asks Glide for one video frame at a time taken from its position.
 */
package com.fenvaro.timeline.rangeview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.math.MathUtils
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.fenvaro.timeline.R
import databinding.ItemMaxSelectedThumbBinding
import kotlin.math.roundToInt

class VideoMaxSelectedThumbView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attributeSet, defStyleAttr) {
    /**
     * Corner radius in pixels for the rounded clip outline, overridden by `rImageCorner`.
     */
    private var imageCorner = 2f
    /**
     * Length in ms that one full visible width of thumbnails represents.
     */
    private var maxSelectedTimeMs = 60 * 1000
    private var thumbWidth = 80

    init {
        val array = context.obtainStyledAttributes(
            attributeSet, R.styleable.RangeView, defStyleAttr, -1
        )
        imageCorner = array.getDimension(R.styleable.RangeView_rImageCorner, imageCorner)
        // The attribute is given in seconds, so the default is passed as 60 and the result is
        // multiplied back to 60000 ms.
        maxSelectedTimeMs =
            array.getInt(R.styleable.RangeView_rMaxSelectedTimeSecond, maxSelectedTimeMs / 1000) * 1000
        outlineProvider = RoundCornerOutline(imageCorner)
        clipToOutline = true
        this.setHasFixedSize(true)
        array.recycle()
        // Set from a dimension resource, so the 80 initial value is never used for layout.
        thumbWidth = context.resources.getDimensionPixelSize(R.dimen.thumb_width_default)
    }

    fun loadVideo(path: String, duration: Long, startMs: Long, endMs: Long, action: ((Boolean) -> Unit)?) {
        // Deferred until pre-draw so `width` holds the measured size and is not 0.
        doOnPreDraw {
            val reallyWidth = this.width - this.paddingStart - this.paddingEnd
            // Integer division drops any partial slot, for example (800 - 0 - 0) / 80 = 10.
            val visibleCount = reallyWidth / thumbWidth
            // Videos longer than the maximum selectable time get proportionally more thumbnails
            val totalCount: Int
            if (duration > maxSelectedTimeMs) {
                // For example a 180000 ms video with a 60000 ms maximum and 10 visible slots gives
                // 180000 * 10 / 60000 = 30 thumbnails, three screens wide.
                totalCount = (duration * visibleCount / maxSelectedTimeMs).toInt()
            } else {
                totalCount = visibleCount
            }

            val realWidth: Int
            // When everything fits, a grid with one row of `visibleCount` spans is used and items
            // fill their span, so `realWidth` stays 0.
            if (visibleCount == totalCount) {
                layoutManager = GridLayoutManager(context, visibleCount)
                realWidth = 0
            } else {
                layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
                // Splits the available width evenly, for example 800 / 10 = 80 px per thumbnail.
                realWidth = (reallyWidth / visibleCount.toFloat()).roundToInt()
            }
            adapter = ThumbAdapter(context, path, realWidth, visibleCount, totalCount).apply {
                setRange(0, duration)
            }
            // Scroll to the start position once the new items are laid out
            doOnPreDraw {
                val scrollRange = computeHorizontalScrollRange()
                // Maps the start time onto the scroll range in proportion, for example start 60000
                // of 180000 ms with a range of 2400 px scrolls by 800 px.
                val realStart = if (duration > 0) (startMs * scrollRange / duration).toInt() else 0
                this.scrollBy(realStart, 0)
                // The callback gets true when the whole video fits without scrolling.
                action?.invoke(visibleCount == totalCount)
            }
        }
    }


    /**
     * Supplies `totalCount` thumbnail cells and loads one frame for each cell from `path`.
     */
    private class ThumbAdapter(
        val context: Context, val path: String, val itemWidth: Int, val visibleCount: Int, val totalCount: Int
    ) : RecyclerView.Adapter<ThumbAdapter.ThumbHolder>() {
        private var startMs: Long = 0L
        private var durationMs: Long = 0L

        private fun bindThumb(holder: ThumbHolder, position: Int) {
            // With many thumbnails, every item of a page shows the frame of the next page's start
            val realPosition = if (totalCount > visibleCount * 3) (position / visibleCount + 1) * visibleCount else position
            // The fraction runs from 0 at the first item to 1 at the last item, and larger values
            // are cut back by the clamp below.
            val percent = realPosition / (totalCount - 1f)
            val realMs = MathUtils.clamp(
                (durationMs * (percent)).toLong() + startMs, startMs + 10, startMs + durationMs - 10
            )
            // The signature puts the path and the time into the cache key so each frame is cached
            // separately, and the frame time is passed in microseconds.
            val option =
                RequestOptions().signature(ObjectKey(path + "_" + realMs)).frame(realMs * 1000).override(96, 128)
                    .downsample(DownsampleStrategy.AT_LEAST).format(DecodeFormat.PREFER_RGB_565).centerCrop()
            Glide.with(context).load(path).apply(option).into(holder.binding.ivThumb)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder {
            val binding = ItemMaxSelectedThumbBinding.inflate(LayoutInflater.from(context), parent, false)
            // In grid mode the image fills its span, and otherwise it takes the fixed width
            // computed in `loadVideo`.
            binding.ivThumb.layoutParams.width =
                if (totalCount == visibleCount) ViewGroup.LayoutParams.MATCH_PARENT else itemWidth
            binding.ivThumb.requestLayout()
            return ThumbHolder(binding)
        }

        /**
         * Stores the range as a start and a length, which `bindThumb` uses to map positions to
         * times.
         */
        fun setRange(startMs: Long, endMs: Long) {
            this.startMs = startMs
            this.durationMs = endMs - startMs
        }

        override fun getItemCount(): Int {
            return totalCount
        }

        override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
            bindThumb(holder, position)
        }

        class ThumbHolder(val binding: ItemMaxSelectedThumbBinding) : RecyclerView.ViewHolder(binding.getRoot())
    }

    private class RoundCornerOutline(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outLine: Outline) {
            outLine.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
