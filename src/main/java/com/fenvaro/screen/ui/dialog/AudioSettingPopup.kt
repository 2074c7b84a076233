/*
 * Centered popup for choosing how audio is recorded, in one of two layouts chosen by
 * RecordFeatureFlags.isBuiltInMicroSupported(). Without that support it offers a micro or mute
 * choice, held in isMicroChecked and reported through the Boolean callback. With it, the built-in
 * micro row is made visible and a mode is held in selectedMode and reported through the Int
 * callback. Callers set the starting value and the callback before the popup is created, because
 * onCreate draws the selection once from those fields. Row clicks only move the check icons and
 * the field, and the OK button dismisses the popup and then reports.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvaro.screen.ui.R
import com.lxj.xpopup.core.CenterPopupView
import app.settings.RecordFeatureFlags

class AudioSettingPopup(ctx: Context) : CenterPopupView(ctx) {

    /**
     * Used only in the layout without built-in micro support: true selects the micro row, false
     * the mute row.
     */
    private var isMicroChecked = false

    /**
     * Used only with built-in micro support: 0 is the mute row, 1 the micro row, 2 the built-in
     * micro row.
     */
    private var selectedMode = 0

    private var modeCallback: ((Int) -> Unit)? = null

    private var microCallback: ((Boolean) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_audio_setting

    override fun onCreate() {
        super.onCreate()
        refreshSelection()
        bindClickListeners()
    }

    /**
     * Only sets the checked icon on the selected row; the other rows keep the icons from the
     * layout. A selectedMode outside 0 to 2 checks no row.
     */
    fun refreshSelection() {
        if (!RecordFeatureFlags.isBuiltInMicroSupported()) {
            if (isMicroChecked) {
                findViewById<ImageView>(R.id.iv_check_micro).setImageResource(R.mipmap.ic_checked)
            } else {
                findViewById<ImageView>(R.id.iv_check_mute).setImageResource(R.mipmap.ic_checked)
            }
        } else {
            findViewById<LinearLayout>(R.id.layout_build_in_micro).setVisibility(VISIBLE)
            when (selectedMode) {
                0 -> findViewById<ImageView>(R.id.iv_check_mute).setImageResource(R.mipmap.ic_checked)
                1 -> findViewById<ImageView>(R.id.iv_check_micro).setImageResource(R.mipmap.ic_checked)
                2 -> findViewById<ImageView>(R.id.iv_check_build_in_micro).setImageResource(R.mipmap.ic_checked)
            }
        }
    }

    /**
     * Must be called before onCreate to affect the first drawing, since refreshSelection reads
     * selectedMode only once at creation.
     */
    fun setModeSelection(mode: Int, call: (Int) -> Unit) {
        this.selectedMode = mode
        this.modeCallback = call
    }

    fun setMicroSelection(checked: Boolean, call: (Boolean) -> Unit) {
        this.isMicroChecked = checked
        this.microCallback = call
    }

    fun bindClickListeners() {
        // The same feature flag as in refreshSelection picks the listener set, so the field being
        // edited always matches the one that was drawn.
        if (!RecordFeatureFlags.isBuiltInMicroSupported()) {
            val popup = this
            findViewById<View>(R.id.layout_micro).setOnClickListener { onMicroClick(popup, it) }
            findViewById<View>(R.id.layout_mute).setOnClickListener { onMuteClick(popup, it) }
            findViewById<TextView>(R.id.tv_ok).setOnClickListener { onMicroConfirmClick(popup, it) }
        } else {
            val popup = this
            findViewById<View>(R.id.layout_micro).setOnClickListener { onMicroModeClick(popup, it) }
            findViewById<View>(R.id.layout_mute).setOnClickListener { onMuteModeClick(popup, it) }
            findViewById<View>(R.id.layout_build_in_micro).setOnClickListener { onBuiltInModeClick(popup, it) }
            findViewById<TextView>(R.id.tv_ok).setOnClickListener { onModeConfirmClick(popup, it) }
        }
    }

    /**
     * Checks micro and unchecks mute. The result is reported only when OK is pressed.
     */
    private fun onMicroClick(popup: AudioSettingPopup, it: View) {
        popup.findViewById<ImageView>(R.id.iv_check_micro).setImageResource(R.mipmap.ic_checked)
        popup.findViewById<ImageView>(R.id.iv_check_mute).setImageResource(R.mipmap.ic_unchecked)
        popup.isMicroChecked = true
    }

    private fun onMuteClick(popup: AudioSettingPopup, it: View) {
        popup.findViewById<ImageView>(R.id.iv_check_micro).setImageResource(R.mipmap.ic_unchecked)
        popup.findViewById<ImageView>(R.id.iv_check_mute).setImageResource(R.mipmap.ic_checked)
        popup.isMicroChecked = false
    }

    /**
     * Dismisses first and then reports. If no callback was set, the choice is dropped.
     */
    private fun onMicroConfirmClick(popup: AudioSettingPopup, it: View) {
        popup.dismiss()
        popup.microCallback?.invoke(popup.isMicroChecked)
    }

    /**
     * Each mode click unchecks both other rows, so exactly one of the three icons stays checked.
     * Example: pressing the built-in row after micro leaves selectedMode at 2.
     */
    private fun onMicroModeClick(popup: AudioSettingPopup, it: View) {
        popup.findViewById<ImageView>(R.id.iv_check_micro).setImageResource(R.mipmap.ic_checked)
        popup.findViewById<ImageView>(R.id.iv_check_mute).setImageResource(R.mipmap.ic_unchecked)
        popup.findViewById<ImageView>(R.id.iv_check_build_in_micro)
            .setImageResource(R.mipmap.ic_unchecked)
        popup.selectedMode = 1
    }

    private fun onMuteModeClick(popup: AudioSettingPopup, it: View) {
        popup.findViewById<ImageView>(R.id.iv_check_micro).setImageResource(R.mipmap.ic_unchecked)
        popup.findViewById<ImageView>(R.id.iv_check_mute).setImageResource(R.mipmap.ic_checked)
        popup.findViewById<ImageView>(R.id.iv_check_build_in_micro)
            .setImageResource(R.mipmap.ic_unchecked)
        popup.selectedMode = 0
    }

    private fun onBuiltInModeClick(popup: AudioSettingPopup, it: View) {
        popup.findViewById<ImageView>(R.id.iv_check_micro).setImageResource(R.mipmap.ic_unchecked)
        popup.findViewById<ImageView>(R.id.iv_check_mute).setImageResource(R.mipmap.ic_unchecked)
        popup.findViewById<ImageView>(R.id.iv_check_build_in_micro)
            .setImageResource(R.mipmap.ic_checked)
        popup.selectedMode = 2
    }

    /**
     * Reports the mode from the last row click, or the value given to setModeSelection if no row
     * was clicked.
     */
    private fun onModeConfirmClick(popup: AudioSettingPopup, it: View) {
        popup.dismiss()
        popup.modeCallback?.invoke(popup.selectedMode)
    }
}
