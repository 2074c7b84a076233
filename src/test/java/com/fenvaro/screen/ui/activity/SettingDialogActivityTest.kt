package com.fenvaro.screen.ui.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.recorder.AppSettings as RecordPrefs
import app.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingDialogActivityTest {

    @Test
    fun hostsTheQuickSettingsPopupAndFinishesWithIt() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppSettings.loadSettings(app)
        SettingDialogActivity.start(app)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SettingDialogActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val activity = Robolectric.buildActivity(SettingDialogActivity::class.java, started).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
