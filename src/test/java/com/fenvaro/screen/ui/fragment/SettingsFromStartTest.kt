package com.fenvaro.screen.ui.fragment

import android.content.Intent
import android.provider.Settings
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.recorder.AppSettings as RecordPrefs
import app.settings.AppSettings
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.CameraXActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.activity.RequestFloatingWindowPermissionActivity
import com.fenvaro.screen.ui.activity.SettingDialogActivity
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager
import com.fenvaro.screen.ui.manager.FloatWindowManager
import com.fenvaro.screen.ui.view.FloatWindowManager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** From the program's start: Setting-tab rows the lead's SettingFragmentTest does not take, theme at next start, quick settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsFromStartTest {
    private fun settingsTab(): Phone = Phone.start().apply {
        "click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:ll_bottom_setting".split(" ").forEach { step(it) }
    }

    private fun Phone.checked(id: String) = (find(id) as SwitchCompat).isChecked
    private fun Phone.text(id: String) = (find(id) as TextView).text.toString()

    @After
    fun tearDown() {
        FloatWindowManager.closeFloatWindow()
        FloatShotBallWindowManager.removeAllViews()
        FloatWindowManager2.getInstance().close()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun frameRateAndSwitchesAreStoredForTheirConsumersAndShownAgain() {
        val phone = settingsTab()
        for (s in "click:rl3 pick:0 click:tv_ok click:sc_recording_hide_float click:tv_shot_tip_value click:tv_shot_tip_sound_value".split(" ")) phone.step(s)
        // RecorderManager, the service and the shot screens read these
        assertEquals(60, AppSettings.videoFrameRate)
        assertTrue(AppSettings.isPipEnabled())
        assertFalse(RecordPrefs.isMicEnabled())
        assertFalse(RecordPrefs.isShakeToStop())
        phone.step("click:ll_bottom_edit").step("click:ll_bottom_setting")
        assertEquals("60FPS", phone.text("tvFPSValue"))
        assertTrue(phone.checked("sc_recording_hide_float"))
        assertFalse(phone.checked("tv_shot_tip_value") || phone.checked("tv_shot_tip_sound_value"))
    }

    @Test
    fun floatWindowSwitchAsksForTheOverlayThenShowsTheWindow() {
        val phone = settingsTab()
        phone.step("click:tv_floating_window_value") // on by default: off
        assertFalse(AppSettings.isDefaultPlayback())
        phone.step("click:tv_floating_window_value").step("click:tv_dialog_ok").step("overlay")
        assertTrue(AppSettings.isDefaultPlayback())
        assertTrue(FloatWindowManager.showState.value == true)
        assertTrue(phone.checked("tv_floating_window_value"))
    }

    @Test
    fun cameraDeniedLeavesAMessageAndTheMainScreen() {
        val phone = settingsTab()
        phone.step("click:tv_streaming_value").step("click:tv_dialog_ok").step("overlay")
        assertEquals(CameraXActivity::class.java, phone.top!!.javaClass)
        phone.step("deny")
        assertTrue(phone.texts().any { it == phone.app.getString(R.string.overlay_permission_title) })
        phone.step("click:tv_cancel")
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
        assertFalse(phone.checked("tv_streaming_value"))
    }

    @Test
    fun themeIsStoredAndAppliedAgainAtTheNextStart() {
        // dark at once: the recreated main screen shows one tab, not its restored tabs stacked up
        val phone = settingsTab().step("click:layout_theme").step("click:mode_ll_dark").step("click:dialog_theme_mode_tv_ok")
        val content = phone.top!!.findViewById<ViewGroup>(R.id.fl_content_layout)
        assertEquals(1, (0 until content.childCount).count { content.getChildAt(it).visibility == View.VISIBLE })
        phone.step("click:ll_bottom_setting").step("click:layout_theme").step("click:mode_ll_light").step("click:dialog_theme_mode_tv_ok")
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(Phone.current!!.app).getInt("theme", 1))
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        Phone.start() // LaunchActivity.applyNightMode
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun quickSettingsFromTheNotificationChangeTheSettingTabsPref() {
        val phone = settingsTab()
        phone.step("click:tv_shot_ball_value").step("click:tv_dialog_ok").step("overlay")
        assertTrue(AppSettings.isRepeatEnabled())
        // the notification's settings button: the service opens SettingDialogActivity
        phone.app.sendBroadcast(Intent("com.fenvaro.screen.recorder2more_setting").setPackage(phone.app.packageName))
        phone.settle()
        assertTrue(phone.find("sc_screen_shot").let { it as SwitchCompat }.isChecked)
        phone.step("click:screen_shot_layout").step("wait:400")
        assertFalse(AppSettings.isRepeatEnabled())
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
        assertFalse(phone.checked("tv_shot_ball_value"))
    }

    @Test
    fun quickSettingsWithoutTheOverlayAskForItThenOpenAndLeadToTheSettingTab() {
        val phone = Phone.start()
        "click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk".split(" ").forEach { phone.step(it) }
        phone.app.sendBroadcast(Intent("com.fenvaro.screen.recorder2more_setting").setPackage(phone.app.packageName))
        phone.settle()
        phone.step("click:tv_dialog_ok").step("overlay")
        assertEquals(SettingDialogActivity::class.java, phone.top!!.javaClass)
        phone.step("click:setting_layout") // "More settings"
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
        assertTrue(phone.find("tvSavePathValue").isShown)
    }

    @Test
    fun overlayGuideAsksAgainOnlyWhileDontAskAgainIsUnticked() {
        val guide = RequestFloatingWindowPermissionActivity::class.java
        val phone = Phone.start()
        repeat(4) { phone.step("click:tv_next") }
        assertEquals(guide, phone.top!!.javaClass)
        phone.step("click:cbNoMore").step("click:tvNoAllow") // unticked, not now
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
        val again = Phone.start()
        assertEquals(guide, again.top!!.javaClass)
        again.step("click:tvAllow").step("overlay") // ticked as it opens
        assertEquals(MainActivity::class.java, again.top!!.javaClass)
        assertTrue(Settings.canDrawOverlays(again.app))
        ShadowSettings.setCanDrawOverlays(false)
        assertEquals(MainActivity::class.java, Phone.start().top!!.javaClass)
    }
}
