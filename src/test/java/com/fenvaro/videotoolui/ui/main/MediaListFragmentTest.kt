package com.fenvaro.videotoolui.ui.main

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.videotoolbase.data.MediaExploreViewModel
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ToolHostActivity
import com.fenvaro.videotoolui.ToolsTestKit
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The multi-item audio tools from the app: pick in the picker, the selected list, save. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaListFragmentTest {
    private lateinit var store: mediastore.MediaStoreStandIn

    @Before
    fun setUp() {
        store = ToolsTestKit.setUp()
        ToolsTestKit.audio(store, "a.mp3", 440)
        ToolsTestKit.audio(store, "b.mp3", 880)
    }

    /** Opens the tool, ticks [picks] rows of the picker, confirms, picks output row [format] on the list, confirms. */
    private fun run(task: Int, graph: Int, picks: Int, format: Int?, savedId: Int): ToolHostActivity {
        val intent = Intent(ToolsTestKit.app, ToolHostActivity::class.java)
            .putExtra("edit_action", task).putExtra("nav_graph", graph)
        val activity = Robolectric.buildActivity(ToolHostActivity::class.java, intent).setup().get()
        val explore = ViewModelProvider(activity)[MediaExploreViewModel::class.java]
        assertTrue(ToolsTestKit.waitFor(10_000) { (explore.foldersLiveData.value?.items?.size ?: 0) >= 2 })
        val media = activity.findViewById<RecyclerView>(R.id.explore_media_container)
        for (i in 0 until picks) ToolsTestKit.clickRow(media, i)
        activity.findViewById<View>(R.id.explore_selected_confirm).performClick()
        val nav = ToolsTestKit.nav(activity, R.id.edit_host_fragment)
        assertTrue(ToolsTestKit.waitFor(10_000) { nav.currentDestination?.label == "MediaListFragment" })
        if (format != null) ToolsTestKit.clickRow(activity.findViewById(R.id.selected_list_media_output_type_list), format)
        activity.findViewById<View>(R.id.selected_list_media_output_confirm).performClick()
        assertTrue(ToolsTestKit.waitFor { nav.currentDestination?.id == savedId })
        ToolsTestKit.idle()
        return activity
    }

    private fun probe(folder: String, name: String) =
        ToolsTestKit.probe(ToolsTestKit.file("Music/Screen Recorder/$folder", name))

    /** Join: two 1 s tones become one 2 s MP3 in AudioMerger. */
    @Test
    fun joinTwoAudios() {
        run(12802, R.xml.nav_audio_concat, 2, null, R.id.audio_concat_media_saved)
        val saved = ToolsTestKit.saved("Music/Screen Recorder/AudioMerger")
        assertEquals(1, saved.size)
        val out = probe("AudioMerger", saved.keys.first())
        assertTrue(out.toString(), out["duration"]!!.toDouble() in 1.8..2.3)
    }

    /** Mix: two 1 s tones mixed into one 1 s MP3 in AudioMixer. */
    @Test
    fun mixTwoAudios() {
        run(12803, R.xml.nav_audio_concat, 2, null, R.id.audio_concat_media_saved)
        val saved = ToolsTestKit.saved("Music/Screen Recorder/AudioMixer")
        assertEquals(1, saved.size)
        val out = probe("AudioMixer", saved.keys.first())
        assertTrue(out.toString(), out["duration"]!!.toDouble() in 0.8..1.3)
    }

    /** Convert audio: an MP3 becomes a WAV (PCM) in ConvertAudio. */
    @Test
    fun convertAudioToWav() {
        run(12800, R.xml.nav_media_2_list, 1, 2, R.id.media_2_list_media_saved)
        val saved = ToolsTestKit.saved("Music/Screen Recorder/ConvertAudio")
        assertEquals(1, saved.size)
        assertEquals("pcm_s16le", probe("ConvertAudio", saved.keys.first())["codec_name"])
    }
}
