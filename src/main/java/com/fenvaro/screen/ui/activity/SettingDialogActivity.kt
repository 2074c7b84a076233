package com.fenvaro.screen.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.settings.AppSettings
import com.fenvaro.screen.ui.dialog.SettingPopup
import com.fenvaro.screen.ui.view.MyCameraXView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Quick settings opened from the float window's settings button: a translucent activity that only
 * hosts SettingPopup (screenshot ball, brush, camera switches; they change the same prefs as the
 * Setting tab) and finishes when the popup goes away.
 */
class SettingDialogActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, SettingDialogActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    var popup: SettingPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingPopup = SettingPopup(this)
        popup = settingPopup
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    finish()
                }
            })
            .asCustom(settingPopup)
            .show()
        // seed the switches the popup does not read itself
        settingPopup.setHandPaintChecked(AppSettings.isDarkTheme())
        settingPopup.setCameraChecked(MyCameraXView.isFloatShowing())
    }
}
