/*
 * Shows a fixed row of `spanCount` video thumbnails spread evenly across a chosen time range. The
 * constructor reads the corner radius and span count from attributes, clips the view to a rounded
 * outline and installs a one-row grid that cannot scroll vertically. `loadVideo` installs an
 * adapter holding the range, and each bound cell asks Glide for the frame at its evenly spaced
 * time.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.fenvaro.timeline.R
import databinding.ItemVideoThumbBinding

class VideoThumbView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attributeSet, defStyleAttr) {

    private var imageCorner = 2f
    /**
     * Sets both the number of grid columns and the number of thumbnails, and is overridden by
     * `rSpanCount`.
     */
    private var spanCount = 6

    init {
        val array = context.obtainStyledAttributes(
            attributeSet, R.styleable.RangeView, defStyleAttr, -1
        )
        imageCorner = array.getDimension(R.styleable.RangeView_rImageCorner, imageCorner)
        // The outline rounds the corners of the whole strip, and `clipToOutline` makes the
        // thumbnails respect those corners.
        outlineProvider = ThumbRoundCornerOutline(imageCorner)
        clipToOutline = true
        this.setHasFixedSize(true)
        spanCount = array.getInt(R.styleable.RangeView_rSpanCount, spanCount)
        // Vertical scrolling is turned off so the strip stays a fixed row.
        layoutManager = object : GridLayoutManager(context, spanCount) {
            override fun canScrollVertically(): Boolean = false
        }
        array.recycle()
    }

    fun loadVideo(path: String, startMs: Long, endMs: Long) {
        // Each call installs a new adapter, replacing any earlier thumbnails for the new path and
        // range.
        adapter = VideoThumbAdapter(context, path, spanCount).apply {
            setRange(startMs, endMs)
        }

    }

    private class VideoThumbAdapter(
        val context: Context,
        val path: String,
        val spanCount: Int
    ) : RecyclerView.Adapter<VideoThumbAdapter.VideoThumbHolder>() {
        private var startMs: Long = 0L
        private var durationMs: Long = 0L

        private fun bindThumb(holder: VideoThumbHolder, position: Int) {
            // Thumbnails are spread evenly over the range, kept 10 ms inside its bounds
            val percent = position / (spanCount - 1f)
            // With 6 spans over 0 to 10000 ms, position 2 gives 0.4 * 10000 = 4000, position 0 is
            // clamped up to 10 and position 5 is clamped down to 9990.
            val realMs = MathUtils.clamp(
                (durationMs * (percent)).toLong() + startMs, startMs + 10, startMs + durationMs - 10
            )
            // Each frame gets its own cache key. The frame time is in microseconds, and the frame
            // is decoded to at least 96x128 in RGB_565 and center-cropped.
            val option =
                RequestOptions().signature(ObjectKey(path + "_" + realMs)).frame(realMs * 1000).override(96, 128)
                    .downsample(DownsampleStrategy.AT_LEAST).format(DecodeFormat.PREFER_RGB_565).centerCrop()
            Glide.with(context).load(path).apply(option).into(holder.binding.ivThumb)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoThumbHolder {
            val binding = ItemVideoThumbBinding.inflate(LayoutInflater.from(context), parent, false)
            return VideoThumbHolder(binding)
        }

        /**
         * Stores the start time and the length of the range that `bindThumb` uses to place frames.
         */
        fun setRange(startMs: Long, endMs: Long) {
            this.startMs = startMs
            this.durationMs = endMs - startMs
        }

        override fun getItemCount(): Int {
            // Exactly one item per column, so the grid always fills a single row.
            return spanCount
        }

        override fun onBindViewHolder(holder: VideoThumbHolder, position: Int) {
            bindThumb(holder, position)
        }

        class VideoThumbHolder(val binding: ItemVideoThumbBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Rounds all four corners with the same radius across the view's current bounds.
     */
    private class ThumbRoundCornerOutline(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outLine: Outline) {
            outLine.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
