package com.fenvaro.screen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import app.recorder.BroadcastHelper
import app.settings.AppSettings
import app.settings.RecordFeatureFlags
import app.ui.binding.EndTimeRecordingBinding
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.view.PickerView

/**
 * Timed recording: the user picks hours, minutes and seconds and starts recording; the record
 * service stops the recording by itself once that much time is recorded (setting endTimeRecording).
 */
class EndTimeRecordingDialog(context: Context) : Dialog(context) {

    private lateinit var binding: EndTimeRecordingBinding
    private val picked = intArrayOf(0, 0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = EndTimeRecordingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpPicker(binding.pvHour, 24, 0)
        setUpPicker(binding.pvMinute, 60, 1)
        setUpPicker(binding.pvSeconds, 60, 2)
        showTime()
        binding.ivCloseDialog.setOnClickListener { dismiss() }
        binding.tvStartRecord.setOnClickListener { startRecording() }
    }

    private fun setUpPicker(picker: PickerView, count: Int, slot: Int) {
        picker.setData((0 until count).map { String.format("%02d", it) }.toMutableList())
        picker.setSelected(0)
        picker.setOnSelectListener { text ->
            picked[slot] = text.toInt()
            showTime()
        }
    }

    private fun showTime() {
        binding.tvTime.text = String.format("%02d:%02d:%02d", picked[0], picked[1], picked[2])
    }

    private fun startRecording() {
        val seconds = picked[0] * 3600 + picked[1] * 60 + picked[2]
        if (seconds == 0) {
            context.showToast(R.string.record_end_time_zero)
            return
        }
        AppSettings.setBitrate(seconds)
        BroadcastHelper.send(context, Intent("com.fenvaro.screen.recorder2notify_screen_record_permission"))
        dismiss()
    }

    fun showDialog() {
        show()
        window?.let {
            it.attributes = it.attributes.apply {
                width = (RecordFeatureFlags.getScreenWidth() * 0.82f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            it.setBackgroundDrawableResource(R.drawable.record_dialog_bg)
        }
    }
}
