/*
 * Launch screen that applies the stored night mode, reports the VIP state to RateHelper and lets
 * the window draw into the display cutout around AbstractLaunchActivity's own onCreate.
 * getNextActivityClass answers GuideActivity when AppSettings.isSoundEnabled is true, otherwise
 * MainActivity.
 */
package com.fenvaro.screen.recorder2.activity

import android.app.Activity
import android.app.UiModeManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import com.fenvaro.screen.ui.activity.GuideActivity
import com.fenvaro.screen.ui.activity.MainActivity
import fenvaro.iab.lib.vip.KuxunVipState
import net.fenvaro.android.xmlparser.PrivacyActivity
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity
import promotion.RateHelper
import app.recorder.AppSettings
import app.ui.setDisplayCutoutMode

class LaunchActivity : AbstractLaunchActivity() {
    override fun getNextActivityClass(): Class<out Activity> {
        return if (AppSettings.isSoundEnabled) GuideActivity::class.java else MainActivity::class.java
    }

    override fun showPrivacyPolicy() {
        PrivacyActivity.start(this, "https://privacy.example/policy")
    }

    /**
     * Maps the stored "theme" int, which defaults to 1 when unset, to a night mode: 1 asks
     * UiModeManager and becomes 3 or 2, 2 forces day, and every other value forces night. For
     * example, theme 1 on a device in night mode becomes 3 and then MODE_NIGHT_YES.
     */
    fun applyNightMode() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        var themeId = preferences.getInt("theme", 1)
        if (themeId == 1) { //跟随系统
            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            themeId = if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) 3 else 2
        }
        if (themeId == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode and VIP state are set before super.onCreate, so they are in place when the
        // base class builds the activity.
        applyNightMode()
        val isVip = KuxunVipState.getInstance().isVipNow
        RateHelper.updateVipState(applicationContext, isVip)
        super.onCreate(savedInstanceState)
        // Short-edges cutout mode exists only from API 28, and the changed attributes must be
        // written back to the window to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.setDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            window.attributes = lp
        }
    }
}
