package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import app.databinding.FadeDialogBinding
import app.ui.formatFloat
import com.fenvaro.videotoolui.R

/**
 * Fade-in and fade-out lengths (seconds, 0.1 s steps) of an audio clip; together they fit in the
 * clip ([maxSeconds]). Confirm hands both back, close leaves them as they were.
 */
class AudioFadeDialog(
    context: Context,
    fadeIn: Float,
    fadeOut: Float,
    private val maxSeconds: Float,
    private val listener: FadeListener?,
) : Dialog(context) {

    interface FadeListener {
        fun onChanged(fadeIn: Float, fadeOut: Float) {}
        fun onConfirm(fadeInGain: Float, fadeOutGain: Float)
        fun onCancel()
    }

    private var fadeIn = fadeIn.coerceIn(0f, maxOf(maxSeconds, 0f))
    private var fadeOut = fadeOut.coerceIn(0f, maxOf(maxSeconds - this.fadeIn, 0f))
    private lateinit var binding: FadeDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FadeDialogBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.getRoot())
        binding.fadeTitle.setText(R.string.tools_fade)
        binding.fadeInTitle.setText(R.string.tools_fade_in)
        binding.fadeOutTitle.setText(R.string.tools_fade_out)
        val steps = (maxSeconds * 10).toInt().coerceAtLeast(0)
        binding.fadeInProgress.max = steps
        binding.fadeOutProgress.max = steps
        binding.fadeInProgress.setOnSeekBarChangeListener(bar { set(it / 10f, fadeOut) })
        binding.fadeOutProgress.setOnSeekBarChangeListener(bar { set(fadeIn, it / 10f) })
        setOnCancelListener { listener?.onCancel() }
        binding.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.fade_close -> cancel()
                R.id.fade_confirm -> {
                    listener?.onConfirm(fadeIn, fadeOut)
                    dismiss()
                }
                R.id.fade_in_decline -> set(fadeIn - 0.1f, fadeOut)
                R.id.fade_in_increase -> set(fadeIn + 0.1f, fadeOut)
                R.id.fade_out_decline -> set(fadeIn, fadeOut - 0.1f)
                R.id.fade_out_increase -> set(fadeIn, fadeOut + 0.1f)
            }
        })
        set(fadeIn, fadeOut)
    }

    private fun bar(onUser: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) onUser(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    private fun set(inSec: Float, outSec: Float) {
        val max = maxOf(maxSeconds, 0f)
        val changedOut = outSec != fadeOut
        fadeIn = (Math.round(inSec * 10) / 10f).coerceIn(0f, max)
        fadeOut = (Math.round(outSec * 10) / 10f).coerceIn(0f, max)
        // the two fades share the clip: the one not being moved gives way
        if (fadeIn + fadeOut > max) {
            if (changedOut) fadeIn = max - fadeOut else fadeOut = max - fadeIn
        }
        binding.fadeInProgress.progress = Math.round(fadeIn * 10)
        binding.fadeOutProgress.progress = Math.round(fadeOut * 10)
        binding.fadeInTitleText.text = "${fadeIn.formatFloat()}s"
        binding.fadeOutTitleText.text = "${fadeOut.formatFloat()}s"
        listener?.onChanged(fadeIn, fadeOut)
    }
}
