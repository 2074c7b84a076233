/*
 * A bottom sheet with one seek bar picks a value and reports each change through sizeChange. The
 * value is a font size, or a percentage from 5 to 50 when isImage is set. The binding is inflated
 * and set as content in init. onCreate then colors it for the theme, sets up the seek bar from
 * AppSettings and clears the sheet container's background so the tinted root shows. The value
 * label is visible only while the thumb is dragged, and it follows the thumb horizontally.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import app.settings.AppSettings
import app.ui.binding.MarkSizeDialogBinding
import com.fenvaro.screen.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A theme of 2 selects the light style and colors; every other value falls back to the night ones.
 */
class MarkSizeDialog(
    private val context: Context,
    private val theme: Int,
    private val isImage: Boolean = false,
    private val sizeChange: (Int) -> Unit
) : BottomSheetDialog(context, if (theme == 2) R.style.LightBottomSheetDialog else R.style.NightBottomSheetDialog) {
    private var binding: MarkSizeDialogBinding = MarkSizeDialogBinding.inflate(layoutInflater)
    /**
     * The label's base horizontal offset is captured once, before any drag, so each move places
     * the label at this offset plus the thumb's left edge.
     */
    private var thumbOffset = 0f

    init {
        setContentView(binding.root)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme()
        setupSeekBar()
        finDialogBackground()
    }

    private fun setupSeekBar() {
        binding.apply {
            if (isImage) {
                dialogTitle.setText(R.string.fenvaro_size)
                tvMin.text = "5%"
                tvMax.text = "50%"
                // Progress 0..45 maps to 5..50 percent; for example, progress 20 shows and reports
                // 25%.
                sbFontSize.max = 45
                // The starting percent is the playbackSpeed setting times 100, so 0.25 becomes 25
                // and sets progress 20.
                val speed = (AppSettings.instance.playbackSpeed * 100).toInt()
                sbFontSize.progress = speed - 5
                tvSeekSize.text = "$speed%"
            } else {
                val fontSize = AppSettings.instance.fontSize
                // Font sizes are offset by 12, so a saved size of 16 sets progress 4.
                sbFontSize.progress = fontSize - 12
                tvSeekSize.text = "$fontSize"
            }
            thumbOffset = tvSeekSize.translationX
            // The listener is attached after the initial progress is set, so that assignment does
            // not call sizeChange. Every later change does call it, whether or not fromUser is
            // true.
            sbFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The seek bar starts at 0, so the minimum value is added back
                    if (isImage) {
                        val speed = progress + 5
                        tvSeekSize.text = "$speed%"
                        tvSeekSize.translationX = thumbOffset + sbFontSize.thumb.bounds.left
                        sizeChange(speed)
                    } else {
                        val fontSize = progress + 12
                        tvSeekSize.text = "$fontSize"
                        tvSeekSize.translationX = thumbOffset + sbFontSize.thumb.bounds.left
                        sizeChange(fontSize)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    tvSeekSize.visibility = View.VISIBLE
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    tvSeekSize.visibility = View.INVISIBLE
                }

            })
            ivConfirm.setOnClickListener {
                onCancelClick(it)
            }
        }

    }

    private fun applyTheme() {
        var blackBigText = 0
        var blackPopup = 0
        if (theme == 2) {
            blackPopup = Color.WHITE
            blackBigText = Color.BLACK
        } else {
            blackBigText = context.getColor(R.color.black_theme_big_text)
            blackPopup = context.getColor(R.color.black_theme_dialog_bg)
        }
        binding.apply {
            root.backgroundTintList = ColorStateList.valueOf(blackPopup)
            dialogTitle.setTextColor(blackBigText)
            ivConfirm.imageTintList = ColorStateList.valueOf(blackBigText)
            tvMin.setTextColor(blackBigText)
            tvMax.setTextColor(blackBigText)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun finDialogBackground() {
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }

}
