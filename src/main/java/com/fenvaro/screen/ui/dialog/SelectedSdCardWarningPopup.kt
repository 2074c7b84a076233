/*
 * Confirms a switch of the save location to the SD card. OK saves the is_used_sd_card flag,
 * reports the free space of the second external media dir to the SavePathCallback, shows a toast
 * and dismisses. Cancel only dismisses.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import app.callback.SavePathCallback
import com.blankj.utilcode.util.ToastUtils
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.formatSizeGb
import com.fenvaro.screen.ui.utils.getStorageInfo
import com.lxj.xpopup.core.CenterPopupView

class SelectedSdCardWarningPopup(
    context: Context,
    private var switchSavePathListener: SavePathCallback
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<View>(R.id.dialog_selected_sd_card_warning_tv_ok).setOnClickListener {
            onButtonClick(it)
        }
        findViewById<View>(R.id.dialog_selected_sd_card_warning_tv_cancel).setOnClickListener {
            onButtonClick(it)
        }
    }

    private fun onButtonClick(view: View) {
        when (view.id) {
            R.id.dialog_selected_sd_card_warning_tv_ok -> {
                // Index 1 is the same media dir that SavePathHomePopup treats as the SD card.
                val statfs = context.externalMediaDirs[1].path
                val info = getStorageInfo(statfs)
                // This is the key SavePathHomePopup reads, so its next opening shows the SD card
                // paths; apply writes the change in the background.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("is_used_sd_card", true).apply()
                // Passes the free size already formatted in GB, with false as the second argument.
                switchSavePathListener.onSavePathSwitched(formatSizeGb(info.second), false)
                ToastUtils.showShort(context.resources.getString(R.string.aa6))
                dismiss()
            }

            R.id.dialog_selected_sd_card_warning_tv_cancel -> {
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_selected_sd_card_warning
    }
}
