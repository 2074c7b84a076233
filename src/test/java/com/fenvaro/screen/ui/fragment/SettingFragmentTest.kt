package com.fenvaro.screen.ui.fragment

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.recorder.AppSettings as RecordPrefs
import app.settings.AppSettings
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.recorder2.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** Hosts the Setting tab as the main screen does (a fragment in a container). */
class SettingHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(android.widget.FrameLayout(this).apply { id = android.R.id.content + 1 })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content + 1, SettingFragment()).commitNow()
        }
    }
    val fragment get() = supportFragmentManager.fragments.first() as SettingFragment
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun loadSettings() {
        AppSettings.loadSettings(app)
        RecordPrefs.loadSettings(app)
    }

    private val opened = mutableListOf<ActivityController<SettingHostActivity>>()

    init {
        Phone.newProcess()
    }

    private fun open(): ActivityController<SettingHostActivity> =
        Robolectric.buildActivity(SettingHostActivity::class.java).setup().also { opened += it }

    /** AppCompat keeps live screens app-wide (a later night-mode change recreates them): close ours. */
    @After
    fun closeScreens() = opened.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    private fun popup(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Picks row [index] of the MyListPopup on top, then OK. */
    private fun pickListRow(index: Int) {
        val list = popup().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        click(popup(), R.id.tv_ok)
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun rowsStoreTheChoiceWhereItsConsumerReadsItAndShowItAgain() {
        val controller = open()
        val root = controller.get().fragment.requireView()
        click(root, R.id.rl1)
        pickListRow(1) // 1280×720
        click(root, R.id.rl2)
        pickListRow(6) // 4000 kbps
        click(root, R.id.rl4)
        click(popup(), R.id.layout_landscape)
        click(popup(), R.id.tvInfoOk)
        click(root, R.id.rl6)
        click(popup(), R.id.layout_off)
        click(popup(), R.id.tvInfoOk)
        click(root, R.id.tvShakeValue)

        // consumers: RecorderManager (AppSettings), countdown and service (app.recorder.AppSettings)
        AppSettings.loadSettings(app)
        RecordPrefs.loadSettings(app)
        assertEquals("1280×720", AppSettings.videoResolution)
        assertEquals(4000, AppSettings.videoBitrate)
        assertTrue(AppSettings.isLandscape)
        assertFalse(RecordPrefs.isFloatingWindowEnabled())
        assertTrue(RecordPrefs.isShowTouchesEnabled())

        controller.pause().stop().destroy()
        val again = open().get().fragment.requireView()
        assertEquals("1280×720", text(again, R.id.tvResolutionValue))
        assertEquals("4000 kbps", text(again, R.id.tvBitrateValue))
        assertEquals(app.getString(R.string.settings_landscape), text(again, R.id.tvScreenOrientationValue))
        assertEquals(app.getString(R.string.settings_countdown_off), text(again, R.id.setting_tv_count_down))
        assertTrue(again.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.tvShakeValue).isChecked)
    }

    @Test
    fun themeChoiceIsStoredAsThemeAndAppliedAtOnce() {
        val root = open().get().fragment.requireView()
        click(root, R.id.layout_theme)
        click(popup(), R.id.mode_ll_dark)
        click(popup(), R.id.dialog_theme_mode_tv_ok)

        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme", 1))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun audioSourceWaitsForTheMicrophonePermission() {
        val activity = open().get()
        val root = activity.fragment.requireView()
        fun choose(row: Int) {
            click(root, R.id.rl5)
            click(popup(), row)
            click(popup(), R.id.tv_ok)
        }
        // granted: the choice goes on and is stored
        choose(R.id.layout_micro)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0])
        assertEquals(0, AppSettings.sortOrder)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        idle()
        assertEquals(1, AppSettings.sortOrder)
        assertTrue(AppSettings.isNotificationsEnabled())
        assertEquals(app.getString(R.string.settings_audio_micro), text(root, R.id.tv_audio))

        // denied: a message, the stored source stays
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        choose(R.id.layout_build_in_micro)
        val again = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(-1))
        idle()
        assertEquals(app.getString(R.string.settings_mic_denied), ShadowToast.getTextOfLatestToast())
        assertEquals(1, AppSettings.sortOrder)
    }

    @Test
    fun brushWaitsForTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false)
        val controller = open()
        val activity = controller.get()
        val root = activity.fragment.requireView()
        click(root, R.id.tv_hand_paint_value)
        // the overlay prompt is up; nothing stored yet
        assertFalse(AppSettings.isDarkTheme())
        click(popup(), R.id.tv_dialog_ok)
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            shadowOf(activity).nextStartedActivityForResult.intent.action)

        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().resume()
        idle()
        assertTrue(AppSettings.isDarkTheme())
        assertTrue(root.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.tv_hand_paint_value).isChecked)
    }
}
