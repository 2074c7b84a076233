package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import app.databinding.SpeedCustomDialogBinding
import app.ui.formatFloat
import com.fenvaro.videotoolui.R
import kotlin.math.roundToInt

/**
 * Custom speed of the speed tool: a bar and -/+ buttons between 0.5x and 2.0x (the range ffmpeg's
 * atempo takes), in steps of 0.1; the toolbar's confirm applies it, its close button cancels.
 */
class SpeedCustomDialog(
    context: Context,
    speed: Float,
    private val listener: SpeedListener?,
) : Dialog(context) {

    interface SpeedListener {
        fun onSpeedChanged(speed: Float)
        fun onConfirm(speed: Float)
        fun onCancel()
    }

    private var speed = clamp(speed)
    private lateinit var binding: SpeedCustomDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpeedCustomDialogBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.getRoot())
        binding.toolbar.setTitle(R.string.tools_speed_title)
        binding.toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
        binding.toolbar.setNavigationOnClickListener { cancel() }
        binding.toolbar.inflateMenu(R.menu.media_edit_menu)
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_confirm) {
                listener?.onConfirm(speed)
                dismiss()
            }
            true
        }
        setOnCancelListener { listener?.onCancel() }
        binding.speedSeekBar.max = STEPS
        binding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) update(MIN + progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.speed_decline -> update(speed - 0.1f)
                R.id.speed_increase -> update(speed + 0.1f)
            }
        })
        listOf(binding.speed05Text to 0.5f, binding.speed10Text to 1f, binding.speed15Text to 1.5f, binding.speed20Text to 2f)
            .forEach { (view, value) -> view.setOnClickListener { update(value) } }
        update(speed)
    }

    private fun update(value: Float) {
        speed = clamp((value * 10).roundToInt() / 10f)
        binding.speedSeekBar.progress = ((speed - MIN) * 100).roundToInt()
        binding.speedTitle.text = "${speed.formatFloat()}X"
        listener?.onSpeedChanged(speed)
    }

    companion object {
        private const val MIN = 0.5f
        private const val MAX = 2.0f
        private const val STEPS = 150

        fun clamp(value: Float) = value.coerceIn(MIN, MAX)
    }
}
