/*
 * Callback for a font-size picker: invoking it with a size saves the size to the app settings,
 * shows it as a number in the size label and applies it to the watermark.
 */
package com.fenvaro.screen.ui.activity

import app.ui.binding.WatermarkBinding
import com.fenvaro.screen.ui.view.WatermarkManager
import app.settings.AppSettings
import java.util.Locale

internal class WatermarkActivitySetWidgetListerFontSizeDialogClosure1x8x1(
    val binding: WatermarkBinding,
) : (Int) -> Unit {
    fun applyFontSize(size: Int) {
        AppSettings.setFontSize(size)
        // The number is formatted with the device's default locale, so the digits follow that
        // locale.
        binding.tvTextSize.text = String.format(Locale.getDefault(), "%d", size)
        WatermarkManager.getInstance().setTextSize(size)
    }

    override fun invoke(size: Int) {
        applyFontSize(size)
    }

}
