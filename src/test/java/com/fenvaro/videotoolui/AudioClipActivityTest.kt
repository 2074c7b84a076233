package com.fenvaro.videotoolui

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.fenvaro.videotoolbase.player.AbstractPlayer
import com.fenvaro.videotoolui.ui.main.AudioClipFragment
import com.fenvaro.videotoolui.ui.view.CTimeStepView
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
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
@Config(application = android.app.Application::class)
class AudioClipActivityTest {

    /**
     * An app asks for an audio clip (ask_result): 2 s tone cut to 0.3..2 s with a 0.3 s fade-in,
     * named in the confirm dialog, saved to Music/<app>/AudioCutter and handed back as the result.
     */
    @Test
    fun audioClipIsSavedAndReturnedToTheCaller() {
        val store = ToolsTestKit.setUp()
        val uri = ToolsTestKit.audio(store, seconds = 2)
        val intent = Intent(Intent.ACTION_GET_CONTENT, uri).putExtra("ask_result", true)
        val activity = Robolectric.buildActivity(AudioClipActivity::class.java, intent).setup().get()
        val base = ViewModelProvider(activity)[BaseViewModel::class.java]
        assertTrue(ToolsTestKit.waitFor(10_000) { base.mediaList.value?.isNotEmpty() == true })
        // the waveform picture (ffmpeg showwavespic) is made first
        assertTrue(ToolsTestKit.waitFor { ToolsTestKit.cacheHasPng() })
        ToolsTestKit.idleFor(600)
        val start = activity.findViewById<CTimeStepView>(R.id.audio_time_start)
        repeat(3) {
            start.getChildAt(2).performClick()
            ToolsTestKit.idleFor(600)
        }
        activity.findViewById<android.view.View>(R.id.editor_audio_fade_in_out_container).performClick()
        ToolsTestKit.idle()
        val fade = ShadowDialog.getLatestDialog()
        repeat(3) { fade.findViewById<android.view.View>(R.id.fade_in_increase).performClick() }
        fade.findViewById<android.view.View>(R.id.fade_confirm).performClick()
        ToolsTestKit.idleFor(600)
        ToolsTestKit.confirm(activity, R.id.audio_toolbar)
        ToolsTestKit.idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm_button).performClick()
        assertTrue(ToolsTestKit.waitFor { activity.isFinishing })
        val saved = ToolsTestKit.saved("Music/Screen Recorder/AudioCutter")
        assertEquals(listOf("tone.mp3"), saved.keys.toList())
        assertTrue("length ${saved.values}", saved.values.first() in 1500..1900)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.data.toString().startsWith("content://media/"))
    }

    /** A call takes the audio focus for a while: the preview pauses, and plays on once the focus comes back. */
    @Test
    fun previewPlaysOnWhenTheFocusComesBackAfterATransientLoss() {
        val store = ToolsTestKit.setUp()
        val uri = ToolsTestKit.audio(store, seconds = 5)
        val activity = Robolectric.buildActivity(AudioClipActivity::class.java, Intent(Intent.ACTION_GET_CONTENT, uri)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        assertTrue(ToolsTestKit.waitFor(10_000) { host.childFragmentManager.fragments.any { it is AudioClipFragment } })
        val fragment = host.childFragmentManager.fragments.first { it is AudioClipFragment }
        fun field(name: String) = AudioClipFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(fragment)
        val playing = { field("isPlaying") == true }
        assertTrue(ToolsTestKit.waitFor(10_000) { playing() })
        val player = field("player") as AbstractPlayer
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertTrue(ToolsTestKit.waitFor(5_000) { !playing() })
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(ToolsTestKit.waitFor(5_000) { playing() })
    }
}
