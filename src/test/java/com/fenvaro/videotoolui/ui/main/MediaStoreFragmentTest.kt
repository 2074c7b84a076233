package com.fenvaro.videotoolui.ui.main

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ToolHostActivity
import com.fenvaro.videotoolui.ToolsTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The works library: saved outputs by tool, renamed and deleted from a work's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaStoreFragmentTest {

    @Test
    fun workIsListedRenamedAndDeleted() {
        val store = ToolsTestKit.setUp()
        // a work the clip tool saved earlier
        val uri = ToolsTestKit.video(store, "old.mp4")
        val work = ToolsTestKit.file("Movies/Screen Recorder/VideoCutter", "work.mp4")
        work.parentFile!!.mkdirs()
        File(ToolsTestKit.file("Movies", "old.mp4").path).copyTo(work)
        ToolsTestKit.known(work, 1000, video = true)
        store.scanFile(work, "video/mp4")

        val intent = Intent(ToolsTestKit.app, ToolHostActivity::class.java).putExtra("nav_graph", R.xml.nav_arts_store)
        val activity = Robolectric.buildActivity(ToolHostActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.store_media_container)
        assertTrue(ToolsTestKit.waitFor(10_000) { list.adapter?.itemCount == 1 })

        // rename: the work's menu, Rename, a new name
        menu(list, 3)
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.confirm_edit_text).setText("renamed")
            findViewById<View>(R.id.confirm_button).performClick()
        }
        val renamed = ToolsTestKit.file("Movies/Screen Recorder/VideoCutter", "renamed.mp4")
        assertTrue(ToolsTestKit.waitFor(10_000) {
            ToolsTestKit.saved("Movies/Screen Recorder/VideoCutter").keys.toList() == listOf("renamed.mp4")
        })
        assertTrue(renamed.exists())
        assertFalse(work.exists())

        // delete: the work's menu, Delete, confirm
        menu(list, 5)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        assertTrue(ToolsTestKit.waitFor(10_000) { !renamed.exists() && list.adapter?.itemCount == 0 })
        assertTrue(ToolsTestKit.saved("Movies/Screen Recorder/VideoCutter").isEmpty())
        assertTrue(File(ToolsTestKit.file("Movies", "old.mp4").path).exists())
        ToolsTestKit.idle()
    }

    /** Opens the first work's menu (its ⋮ button) and picks entry [entry] of media_store_popup_menu. */
    private fun menu(list: RecyclerView, entry: Int) {
        ToolsTestKit.clickRowView(list, 0, R.id.state_button)
        val popup = ToolsTestKit.windows().reversed().firstNotNullOf { ToolsTestKit.find<AdapterView<*>>(it) }
        popup.performItemClick(popup.getChildAt(entry), entry, popup.getItemIdAtPosition(entry))
        ToolsTestKit.idleFor(600)
    }
}
