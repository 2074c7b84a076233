/*
 * Compound view that shows the elapsed recording time next to a status dot, and follows
 * RecorderManager only while attached to a window. Init must run in this order: the size
 * attributes are read, the layout is inflated, then the text and dot are sized from those
 * attributes. Recorder callbacks drive the display: a start turns the dot white, each elapsed tick
 * turns it blue and updates the formatted time, and stop resets the text to zero.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenvaro.screen.library.recorder.RecorderControl
import com.fenvaro.screen.library.recorder.RecorderManager
import app.ui.binding.VideoDurationBinding
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.formatDurationHms

class DurationView @JvmOverloads constructor(
    c: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : RelativeLayout(c, attrs,defStyleAttr),RecorderControl {

    /**
     * Default 14, replaced by time_text_size; TextView.textSize takes it as scaled pixels.
     */
    var timeTextSize: Int = 14
    /**
     * Dot width and height in dp, default 10, replaced by point_size and converted with dpToPx.
     */
    var pointSize: Int = 10
    lateinit var durationText:TextView
    lateinit var pointView:TextView
    lateinit var binding:VideoDurationBinding
    init {
        readAttributes(attrs)
        inflateLayout()
        bindViews()
        initPending()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so callbacks arrive only while the view
        // is attached.
        RecorderManager.addRecordCallback(this)
    }

    override fun onDetachedFromWindow() {
        RecorderManager.removeRecordCallback(this)
        super.onDetachedFromWindow()
    }

    fun readAttributes(set: AttributeSet?){
        val attributes =  context?.obtainStyledAttributes(set, R.styleable.DurationView)
        // When the attribute array is null or the attribute is absent, the current default is
        // kept.
        timeTextSize = attributes?.getInteger(R.styleable.DurationView_time_text_size,this.timeTextSize)?:timeTextSize
        pointSize = attributes?.getInteger(R.styleable.DurationView_point_size,this.pointSize)?:pointSize
        attributes?.recycle()
    }

    fun inflateLayout(){
        binding = VideoDurationBinding.bind(inflate(context, R.layout.duration_layout,this))
    }

    fun bindViews(){
        durationText = binding.tvDuration
        pointView = binding.tvPoint

        durationText.textSize = timeTextSize.toFloat()

        // Writes the existing layoutParams in place, so the inflated dot must already have layout
        // params.
        pointView.layoutParams.width= context.dpToPx(pointSize.toFloat())
        pointView.layoutParams.height= context.dpToPx(pointSize.toFloat())
    }

    fun initPending(){

    }
    override fun onRecordStarted() {
        pointView.background = resources.getDrawable(R.drawable.app_bg_white_shape)
    }

    override fun onElapsed(duration: Long) {
        pointView.background = resources.getDrawable(R.drawable.app_bg_blue_shape)
        durationText.text = formatDurationHms(duration)
    }

    override fun onStopped(info: VideoInfo?) {
        // do nothing
    }

    override fun onUriSaved(uri: Uri?) {
        // do nothing
    }

    override fun onStopped() {
        // do nothing
    }

    override fun start() {
        // do nothing
    }

    /**
     * Only resets the shown time to zero and returns false; the dot's background is left as it
     * was.
     */
    override fun stop(): Boolean {
        durationText.text = formatDurationHms(0L)
        return false
    }
}
