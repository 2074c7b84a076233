package com.fenvaro.videotoolui.ui.main

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.videotoolbase.data.MediaExploreViewModel
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ToolHostActivity
import com.fenvaro.videotoolui.ToolsTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaExploreFragmentTest {

    /** The GIF tool's picker over two stored videos, [first] and b.mp4, once it lists both. */
    private fun openGifPicker(first: String): Pair<ToolHostActivity, MediaExploreViewModel> {
        val store = ToolsTestKit.setUp()
        ToolsTestKit.video(store, first)
        ToolsTestKit.video(store, "b.mp4")
        val intent = Intent(ToolsTestKit.app, ToolHostActivity::class.java)
            .putExtra("edit_action", 12551).putExtra("nav_graph", R.xml.nav_video_clip)
        val activity = Robolectric.buildActivity(ToolHostActivity::class.java, intent).setup().get()
        val explore = ViewModelProvider(activity)[MediaExploreViewModel::class.java]
        assertTrue(ToolsTestKit.waitFor(10_000) { explore.foldersLiveData.value?.items?.size == 2 })
        return activity to explore
    }

    /** A single-video tool from the app (GIF): one tap in the picker opens the editor; the GIF lands in DCIM/<app>/VideoGif. */
    @Test
    fun tapInPickerOpensTheEditor() {
        val (activity, explore) = openGifPicker("a.mp4")
        val nav = ToolsTestKit.nav(activity, R.id.edit_host_fragment)
        ToolsTestKit.clickRow(activity.findViewById<RecyclerView>(R.id.explore_media_container), 1)
        assertTrue(ToolsTestKit.waitFor(10_000) { nav.currentDestination?.id == R.id.video_clip_video_gif_edit })
        ToolsTestKit.idle()
        ToolsTestKit.confirm(activity, R.id.gif_toolbar)
        assertTrue(ToolsTestKit.waitFor { nav.currentDestination?.id == R.id.video_clip_media_saved })
        val picked = explore.foldersLiveData.value!!.items[1].fileName.substringBeforeLast('.')
        assertEquals(listOf("$picked.gif"), ToolsTestKit.saved("DCIM/Screen Recorder/VideoGif").keys.toList())
        ToolsTestKit.idle()
    }

    /** A search with an unbalanced bracket lists only the video whose name holds it ("clip (" finds "clip (1).mp4", shown as "clip (1)"). */
    @Test
    fun searchWithBracketListsTheVideo() {
        val activity = openGifPicker("clip (1).mp4").first
        activity.findViewById<Toolbar>(R.id.explore_toolbar).menu
            .performIdentifierAction(R.id.action_search, 0)
        activity.findViewById<EditText>(R.id.search_edit_text).setText("clip (")
        val list = activity.findViewById<RecyclerView>(R.id.search_media_container)
        assertTrue(ToolsTestKit.waitFor(10_000) { list.adapter!!.itemCount == 1 })
        ToolsTestKit.idleFor(600)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("clip (1)", row.findViewById<TextView>(R.id.media_title).text.toString())
    }
}
