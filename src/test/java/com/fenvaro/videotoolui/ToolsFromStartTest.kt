package com.fenvaro.videotoolui

import android.content.Intent
import com.fenvaro.screen.recorder2.Phone
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The tools from the program's start: Edit tab -> tool -> picker -> editor -> result screen; the works library; a video opened from another app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolsFromStartTest {
    private lateinit var store: MediaStoreStandIn
    private lateinit var phone: Phone

    /** The phone, started; its media store, for the test's media. */
    @Before
    fun setUp() {
        phone = Phone.start()
        store = phone.mediaStore()
    }

    private fun run(steps: String) = steps.split(" ").forEach { phone.step(it).show(it) }

    /** Past the guide, media access granted, on the Edit tab. */
    private fun startOnEditTab() {
        run("click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant click:ll_bottom_edit")
    }

    /** Waits (jobs run on their own threads) until the result screen shows [name] saved in [folder]. */
    private fun assertSaved(folder: String, name: String) {
        val end = System.currentTimeMillis() + 60_000
        while (!(ToolsTestKit.saved(folder).isNotEmpty() && "Saved" in phone.texts()) && System.currentTimeMillis() < end) phone.step("wait:200")
        phone.show("saved")
        assertEquals(listOf(name), ToolsTestKit.saved(folder).keys.toList())
        assertTrue(phone.texts().toString(), phone.texts().any { it.endsWith(folder) })
    }

    /** Compress: the video ticked in the picker, its editor confirmed: saved to VideoCompress. */
    @Test
    fun compressFromEditTab() {
        ToolsTestKit.video(store, "a.mp4")
        startOnEditTab()
        run("click:edit_compress grant wait:1000 pick:0 click:explore_selected_confirm wait:500 click:action_confirm")
        assertSaved("Movies/Screen Recorder/VideoCompress", "a.mp4")
    }

    /** Audio clip: one tap in the audio picker, the editor's confirm and file-name dialog: saved to AudioCutter. */
    @Test
    fun audioClipFromEditTab() {
        ToolsTestKit.audio(store, "a.mp3")
        startOnEditTab()
        run("click:tool_audio_clip grant wait:1000 pick:0 wait:2000 click:action_confirm click:confirm_button")
        assertSaved("Music/Screen Recorder/AudioCutter", "a.mp3")
    }

    /** The works library lists a saved clip; its menu plays it and shares it (the system's chooser). */
    @Test
    fun worksLibraryPlaysAndShares() {
        ToolsTestKit.video(store, "a.mp4")
        val work = ToolsTestKit.file("Movies/Screen Recorder/VideoCutter", "work.mp4")
        ToolsTestKit.file("Movies", "a.mp4").copyTo(work)
        ToolsTestKit.known(work, 1000, video = true)
        store.scanFile(work, "video/mp4")
        startOnEditTab()
        run("click:tool_works grant wait:1000")
        assertTrue(phone.texts().toString(), "work.mp4" in phone.texts())
        run("click:state_button pick:0")
        assertTrue(phone.find("video_dialog_video_player_view").isShown)
        ShadowDialog.getLatestDialog().dismiss()
        run("click:state_button pick:2 cancel")
    }

    /** Another app opens a video (VIEW): the manifest leads it to the clip tool, confirmed: saved to VideoCutter. */
    @Test
    fun viewedVideoOpensTheClipTool() {
        val uri = ToolsTestKit.video(store, "a.mp4")
        phone.app.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.settle()
        assertTrue(phone.top.toString(), phone.top is VideoClipActivity)
        run("grant wait:1000 click:action_confirm")
        assertSaved("Movies/Screen Recorder/VideoCutter", "a.mp4")
    }
}
