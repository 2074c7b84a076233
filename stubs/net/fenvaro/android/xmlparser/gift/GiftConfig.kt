// Stand-in for the maker's promotion SDK (not served here): texts of the gift cards. There is no
// remote configuration: templates are null and the gift's own texts are shown.
package net.fenvaro.android.xmlparser.gift

import android.content.Context
import android.widget.TextView
import promotion.RateHelper

object GiftConfig {
    /** Gifts are shown only to non-VIP users when there is a gift to show. */
    @JvmStatic
    fun isGiftEnabled(context: Context): Boolean = !RateHelper.isVip(context) && !RateHelper.isGiftHidden()

    /** Title template with one "%s" for the app name; null: none configured. */
    @JvmStatic
    fun getTitleTemplate(context: Context): String? = null

    /** Description template with one "%s" for the content; null: none configured. */
    @JvmStatic
    fun getDescriptionTemplate(context: Context): String? = null

    @JvmStatic
    fun setTitle(view: TextView, template: String?, value: String?, fallback: String?) {
        view.text = fill(template, value, fallback)
    }

    @JvmStatic
    fun setDescription(view: TextView, template: String?, value: String?, fallback: String?) {
        view.text = fill(template, value, fallback)
    }

    private fun fill(template: String?, value: String?, fallback: String?): String {
        val text = value ?: fallback ?: ""
        return if (template != null && template.contains("%s")) template.replace("%s", text) else text
    }
}
