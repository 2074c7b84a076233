package com.fenvaro.screen.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.screen.library.data.TrashDatabase
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.ui.activity.ImagePlayActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.videotoolui.ToolsTestKit
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The library's rename, share/info, selection, photo viewer and recycle-bin jobs, each from the program's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryFromStartTest {
    private lateinit var store: MediaStoreStandIn
    private lateinit var phone: Phone
    private val videoUris = ArrayList<Uri>()
    private val pictureUris = ArrayList<Uri>()

    /** Starts, seeds videos and JPEG screenshots in the media store (trash: straight into the recycle bin), opens the lists. */
    private fun start(videos: Int, pictures: Int, trash: Boolean = false) {
        phone = Phone.start()
        store = phone.mediaStore()
        for (i in 1..videos) videoUris += ToolsTestKit.video(store, "Screen Recorder/clip$i.mp4")
        for (i in 1..pictures) {
            val jpg = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screen Recorder/shot$i.jpg")
            jpg.parentFile!!.mkdirs()
            jpg.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            pictureUris += store.scanFile(jpg, "image/jpeg")
        }
        if (trash) {
            val app = RuntimeEnvironment.getApplication()
            videoUris.forEach { RecordVideoLoader.updateTrashRecord(app, it, 2, true) }
            pictureUris.forEach { RecordVideoLoader.updateTrashRecord(app, it, 1, true) }
        }
        run("click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant sleep:500")
    }

    /** The trash table is a process-wide Room singleton: empty it so later tests see their own media. */
    @After
    fun tearDown() {
        val dao = TrashDatabase.getDatabase(RuntimeEnvironment.getApplication()).getTrashDao()
        dao.getAll().forEach { dao.delete(it) }
    }

    private fun run(steps: String) = steps.split(" ").forEach { s ->
        if (s.startsWith("sleep:")) { Thread.sleep(s.substringAfter(":").toLong()); phone.settle() } else phone.step(s)
        phone.show(s)
    }

    private fun names(collection: Uri) = store.query(collection, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }

    private fun shared(): Uri? = phone.systemScreen?.takeIf { it.action == Intent.ACTION_CHOOSER }
        ?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)

    /** Rename from the list's more-menu (RenamePopup) and from the picture viewer's (RenameDialog); an empty name is refused. */
    @Test
    fun renameVideoAndPicture() {
        start(videos = 1, pictures = 1)
        run("click:rlMore click:tv_rename text:etDialogContent= click:tvPositive")
        assertEquals("The name can't be empty", ShadowToast.getTextOfLatestToast())
        run("text:etDialogContent=holiday click:tvPositive sleep:300")
        assertTrue("holiday" in phone.texts())
        assertEquals(setOf("holiday.mp4"), names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
        run("click:ll_bottom_photo sleep:500 pick:1 click:simpleImageView click:iv_more click:tv_rename text:etDialogContent=beach click:tvPositive")
        assertEquals(setOf("beach.jpg"), names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }

    /** The player's info (name, time, resolution, duration, size, path) and share; the picture viewer's info. */
    @Test
    fun shareAndInfo() {
        start(videos = 1, pictures = 1)
        run("pick:0 click:simpleVideoView click:iv_more click:tv_information")
        val info = phone.texts()
        assertTrue(info.toString(), listOf("clip1.mp4", "64×48", "00:01").all { it in info } && info.any { it.endsWith("Movies/Screen Recorder/clip1.mp4") })
        run("click:tv_confirm click:ivShare")
        assertEquals(videoUris[0], shared())
        run("cancel click:ivBack click:ll_bottom_photo sleep:500 pick:1 click:simpleImageView click:iv_more click:tv_information")
        assertTrue(listOf("shot1.jpg", "64×48").all { it in phone.texts() })
    }

    /** Long press -> count in the title bar, select all, two to the recycle bin, the last one for good (system consent). */
    @Test
    fun selectionModeDeletes() {
        start(videos = 3, pictures = 0)
        run("longclick:itemView")
        assertTrue("1 selected" in phone.texts())
        run("click:ivSelectAll pick:0")
        assertTrue("3 selected" !in phone.texts() && "2 selected" in phone.texts())
        run("click:iv_delete click:tvPositive sleep:300")
        assertEquals(1, phone.texts().count { it.startsWith("clip") })
        run("longclick:itemView click:iv_delete click:cb_trash click:tvPositive ok sleep:300")
        assertTrue("No data" in phone.texts())
        assertEquals(2, names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size) // the two in the bin stay in the store
    }

    /** Photo tab: open a picture, swipe to the next, share it, delete it to the recycle bin. */
    @Test
    fun viewSwipeShareDeletePicture() {
        start(videos = 0, pictures = 2)
        run("click:ll_bottom_photo sleep:500")
        val cells = { (phone.find("recyclerView") as RecyclerView).adapter!!.itemCount }
        val before = cells()
        run("pick:1")
        val pager = phone.find("view_pager") as ViewPager2
        pager.currentItem = 1
        run("click:simpleImageView click:ivShare")
        val second = shared()
        assertTrue(second in pictureUris)
        run("cancel click:iv_more click:tv_delete click:tvPositive sleep:300")
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
        assertEquals(before - 1, cells())
        run("pick:1 click:simpleImageView click:ivShare")
        assertTrue(shared() in pictureUris && shared() != second)
        run("cancel")
        assertEquals(ImagePlayActivity::class.java, phone.top!!.javaClass)
    }

    /** Recycle bin: restore two videos (back in the Videos tab), then select all and delete the rest for good. */
    @Test
    fun recycleBinRestoreAndDeleteForever() {
        start(videos = 3, pictures = 2, trash = true)
        run("click:ll_bottom_setting click:layout_recycle sleep:500")
        assertTrue(listOf("Videos (3)", "Screenshots (2)").all { it in phone.texts() })
        run("longclick:item_bg_view pick:2 click:iv_restore sleep:300")
        assertTrue(listOf("Videos (1)", "Screenshots (2)").all { it in phone.texts() })
        run("longclick:item_bg_view click:iv_select click:iv_delete click:button1 ok sleep:300")
        assertTrue(phone.texts().none { it.startsWith("Videos (") || it.startsWith("Screenshots (") })
        assertEquals(2, names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size)
        assertEquals(0, names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size)
        run("click:iv_back click:ll_bottom_video sleep:300")
        assertEquals(2, phone.texts().count { it.startsWith("clip") })
    }
}
