/*
 * Applies a color chosen on a ColorPickerView to the hand-painted canvas: the preview circle takes
 * the color and the canvas uses it as the stroke color.
 */
package com.fenvaro.screen.ui.view

import app.recorder.AppSettings
import app.ui.binding.HandPaintedCanvasBinding

class ColorChangeListener(private val binding: HandPaintedCanvasBinding) : ColorPickerView.OnColorChangeListener {
    override fun onColorChanged(view: ColorPickerView, color: Int) {
        binding.colorCircleView.viewColor = color
        binding.canvas.setPaintStrokeColor(color)
        AppSettings.setVideoQuality(color)
        // Redraws the circle after viewColor is set, so it shows the new color.
        binding.colorCircleView.invalidate()
    }

    override fun onStartTrackingTouch(view: ColorPickerView) {
       //不需要处理
    }

    override fun onStopTrackingTouch(view: ColorPickerView) {
        //不需要处理
    }
}
