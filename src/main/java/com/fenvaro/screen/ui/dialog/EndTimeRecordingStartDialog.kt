/*
 * Shows a countdown dialog while a recording runs toward a set end time, with the remaining time
 * as text and a progress ring. setListeners registers the dialog with RecorderManager as a
 * RecorderControl, and dismiss removes it, so each elapsed tick updates the view and a finished
 * recording closes it. showDialog shows the dialog and then sizes its window.
 */
package com.fenvaro.screen.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import app.dialog.DeleteConfirmDialog
import app.recorder.tintDrawable
import app.ui.binding.EndTimeRecordingStartBinding
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.library.recorder.RecorderControl
import app.settings.AppSettings
import app.settings.RecordFeatureFlags
import java.text.DecimalFormat

/**
 * 视频录制时长达到设置值，启动录制时弹出的dialog
 */
class EndTimeRecordingStartDialog(
    context: Context,
    private val startTime: Int
) : Dialog(context), RecorderControl {
    /**
     * Total seconds read from AppSettings.bitrate in initViews. Used as the divisor for the
     * progress ring.
     */
    private var endTime = 0
    private lateinit var binding: EndTimeRecordingStartBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        initViews()
        applyStyles()
        setListeners()
    }

    override fun start() {
    }

    override fun stop(): Boolean {
        Log.d("xxx","Diaolog---stop")
        return false
    }

    override fun onRecordStarted() {
    }

    override fun onStopped() {
    }

    @SuppressLint("SetTextI18n")
    override fun onElapsed(time: Long) {
        Log.d("xxx","Diaolog---recording---time: $time---endTime: $endTime")
        // Remaining seconds equal endTime minus whole elapsed seconds. For example, endTime 60 and
        // time 15000 ms give 45, shown as 00:00:45 with progress 75.
        val currentTime: Int = (endTime - (time / 1000)).toInt()
        binding.tvRecordTime.text = formatTime(currentTime)
        binding.cpvEndTimeRecord.progress = currentTime * 100 / endTime

    }

    override fun onStopped(video: VideoInfo?) {
        Log.d("xxx","Diaolog---complete")
        dismiss()
    }

    override fun onUriSaved(path: Uri?) {
    }


    /**
     * Splits seconds into two-digit hours, minutes and seconds, e.g. 3725 gives 01:02:05.
     */
    fun formatTime(time: Int): String {
        val format = DecimalFormat("00")
        val sec: Int = time % 60
        val min: Int = time / 60 % 60
        val hour: Int = time / 60 / 60
        return "${format.format(hour.toLong())}:${format.format(min.toLong())}:${format.format(sec.toLong())}"
    }

    fun initViews() {
        binding = EndTimeRecordingStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        endTime = AppSettings.bitrate
        // The first frame counts from startTime. For example, endTime 60 and startTime 20 give
        // 00:00:40 and an integer progress of 66.
        binding.tvRecordTime.text = formatTime(endTime - startTime)
        binding.cpvEndTimeRecord.progress = (endTime - startTime) * 100 / endTime
    }

    fun applyStyles() {
        val drawable = ResourcesCompat.getDrawable(context.resources, R.mipmap.ic_pop_close, null)
        binding.tvEndTimeTitle.setTextColor(context.resources.getColor(R.color.app_title_color))
        binding.ivCloseDialog.setImageDrawable(
            tintDrawable(
                drawable,
                context.resources.getColor(R.color.icon_bg)
            )
        )
    }

    fun setListeners() {
        binding.tvDeleteEndTimeRecording.setOnClickListener { onStopClick(this, it) }
        binding.ivCloseDialog.setOnClickListener { onCloseClick(this, it) }
        // This registration is undone in dismiss.
        RecorderManager.addRecordCallback(this)
    }

    fun setWindowSize() {
        val window = window
        if (window != null) {
            val lp = window.attributes
            // The width is 82% of the screen width, truncated, e.g. 1080 px gives 885.
            lp.width = (RecordFeatureFlags.getScreenWidth() * 0.82f).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setBackgroundDrawableResource(R.drawable.dialog_white_bg_shape)
        }
    }

    /**
     * Use this instead of show() alone; setWindowSize runs after the dialog is shown.
     */
    fun showDialog() {
        show()
        setWindowSize()
    }

    companion object {
        private fun onStopClick(dialog: EndTimeRecordingStartDialog, v: View) {
            // Stop asks for confirmation first, and this dialog closes only from the confirm
            // callback.
            DeleteConfirmDialog(dialog.context) { dialog.dismiss() }.showDialog()
        }

        private fun onCloseClick(dialog: EndTimeRecordingStartDialog, v: View) {
            dialog.dismiss()
        }

    }

    override fun dismiss() {
        super.dismiss()
        Log.d("xxx","dismiss()")
        // Unregistering stops further onElapsed updates to a closed dialog. Every close path in
        // this class, including onStopped, goes through this override.
        RecorderManager.removeRecordCallback(this)
    }
}
