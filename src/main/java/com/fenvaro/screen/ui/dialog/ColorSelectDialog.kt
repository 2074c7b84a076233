/*
 * Bottom sheet that picks the text watermark's text colour (isTextColor) or background colour.
 * The first pane offers two rows of ready colours with an opacity bar; the second a free colour:
 * a hue bar, the saturation/brightness square (ColorSelectView) and its own opacity bar. The last
 * pane touched sets the colour; OK hands it to onColor, cancel drops it. It opens on the colour in
 * use. A theme of 2 is light, anything else dark (as MarkSizeDialog).
 */
package com.fenvaro.screen.ui.dialog

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import app.ui.binding.ColorSelectDialogBinding
import com.fenvaro.screen.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ColorSelectDialog(
    private val activity: Activity,
    private val theme: Int,
    private val isTextColor: Boolean,
    private val onColor: (Int) -> Unit
) : BottomSheetDialog(activity, if (theme == 2) R.style.LightBottomSheetDialog else R.style.NightBottomSheetDialog) {

    private val binding = ColorSelectDialogBinding.inflate(layoutInflater)

    /** The colour OK would hand over. */
    var color: Int = if (isTextColor) AppSettings.subtitleColor else AppSettings.subtitleBackgroundColor
        private set
    private var presetColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
    private var gradientColor = presetColor

    init {
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textColor = if (theme == 2) Color.BLACK else context.getColor(R.color.black_theme_big_text)
        val background = if (theme == 2) Color.WHITE else context.getColor(R.color.black_theme_dialog_bg)
        binding.root.backgroundTintList = ColorStateList.valueOf(background)
        binding.titleText.setTextColor(textColor)
        binding.titleText.setText(if (isTextColor) R.string.overlay_text_color else R.string.overlay_background_color)
        binding.okButton.imageTintList = ColorStateList.valueOf(textColor)
        binding.cancelButton.imageTintList = ColorStateList.valueOf(textColor)
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)

        val alpha = Color.alpha(color)
        binding.alphaSeekBar.max = 255
        binding.alphaSeekBar.progress = alpha
        binding.gradientAlphaSeekBar.max = 255
        binding.gradientAlphaSeekBar.progress = alpha
        setupPresets(binding.recyclerView, PRESETS_1)
        setupPresets(binding.secondRecyclerView, PRESETS_2)
        binding.alphaSeekBar.setOnSeekBarChangeListener(SeekListener { pickPreset(presetColor) })

        binding.colorSelectView.setColorChangeListener { picked ->
            gradientColor = picked
            applyGradient()
        }
        binding.gradientColorSeekBar.max = 360
        binding.gradientColorSeekBar.setOnSeekBarChangeListener(SeekListener { progress ->
            binding.colorSelectView.setHueColor(Color.HSVToColor(floatArrayOf(progress.toFloat(), 1f, 1f)))
        })
        binding.gradientAlphaSeekBar.setOnSeekBarChangeListener(SeekListener { applyGradient() })

        binding.okButton.setOnClickListener {
            onColor(color)
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    private fun setupPresets(list: RecyclerView, colors: IntArray) {
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = ColorAdapter(colors) { pickPreset(it) }
    }

    /** A ready colour was touched (or the first pane's opacity moved). */
    fun pickPreset(preset: Int) {
        presetColor = preset
        color = withAlpha(preset, binding.alphaSeekBar.progress)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.secondRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun applyGradient() {
        color = withAlpha(gradientColor, binding.gradientAlphaSeekBar.progress)
    }

    private fun withAlpha(rgb: Int, alpha: Int) = Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb))

    private class SeekListener(private val changed: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) changed(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /** One row of round colour swatches; the one in use is ringed. */
    private inner class ColorAdapter(
        private val colors: IntArray,
        private val onPick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = (parent.resources.displayMetrics.density * 32).toInt()
            val margin = size / 4
            val swatch = View(parent.context)
            swatch.layoutParams = RecyclerView.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) }
            return object : RecyclerView.ViewHolder(swatch) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val swatchColor = colors[position]
            val density = holder.itemView.resources.displayMetrics.density
            holder.itemView.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(swatchColor)
                val selected = swatchColor == presetColor
                setStroke((density * if (selected) 3 else 1).toInt(), if (selected) context.getColor(R.color.colorAccent) else Color.GRAY)
            }
            holder.itemView.setOnClickListener { onPick(swatchColor) }
        }

        override fun getItemCount() = colors.size
    }

    companion object {
        private val PRESETS_1 = intArrayOf(
            Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800.toInt(), Color.YELLOW, Color.GREEN
        )
        private val PRESETS_2 = intArrayOf(
            Color.CYAN, Color.BLUE, 0xFF9C27B0.toInt(), Color.MAGENTA, 0xFF795548.toInt(), 0xFF009688.toInt(), 0xFFE91E63.toInt()
        )
    }
}
