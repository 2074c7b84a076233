package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import app.databinding.VolumeDialogBinding
import app.ui.formatPercent
import com.fenvaro.videotoolui.R

/**
 * Volume of an item, 0 to 200 %: a bar and -/+ buttons (10 % steps); each change is heard at once
 * (onVolumeChanged), confirm keeps it, close goes back to the old one (onClose).
 */
class VolumeDialog(
    context: Context,
    private val volume: Float,
    private val listener: VolumeListener?,
) : Dialog(context) {

    interface VolumeListener {
        fun onVolumeChanged(volume: Float)
        fun onConfirm(newVolume: Float)
        fun onClose()
    }

    private var current = volume.coerceIn(0f, 2f)
    private lateinit var binding: VolumeDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VolumeDialogBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.getRoot())
        binding.volumeTitleText.setText(R.string.tools_volume)
        binding.volumeSeekBar.max = 200
        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) update(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        setOnCancelListener { listener?.onClose() }
        binding.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.volume_close -> cancel()
                R.id.volume_confirm -> {
                    listener?.onConfirm(current)
                    dismiss()
                }
                R.id.volume_decline -> update(current - 0.1f)
                R.id.volume_increase -> update(current + 0.1f)
            }
        })
        update(current)
    }

    private fun update(value: Float) {
        current = (Math.round(value * 100) / 100f).coerceIn(0f, 2f)
        binding.volumeSeekBar.progress = Math.round(current * 100)
        binding.fadeTitleText.text = current.formatPercent()
        listener?.onVolumeChanged(current)
    }
}
