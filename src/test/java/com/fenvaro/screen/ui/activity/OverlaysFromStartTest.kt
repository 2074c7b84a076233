package com.fenvaro.screen.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.recorder.AppSettings as PaintPrefs
import app.settings.AppSettings
import com.cynebex.floatwindow.FloatWindow
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.recorder2.PhoneSound
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.view.CanvasView
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.HandPaintCanvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The overlays run from the program's start: screenshot, hand paint, watermark, click-effect guide. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OverlaysFromStartTest {
    private val toSettings = "click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk " +
        "click:tvRequestStoragePermissionOk grant click:ll_bottom_setting"

    private fun Phone.go(steps: String): Phone {
        for (s in steps.split(" ").filter { it.isNotBlank() }) step(s)
        return this
    }

    /** Settings tab -> hand-paint switch -> overlay allowed -> switch on -> the ball -> the canvas. */
    private fun canvasFromSettings(): Phone = Phone.start().go(
        "$toSettings click:tv_hand_paint_value click:tv_dialog_ok overlay " +
            "click:layout_hand_painted_ball wait:500"
    )

    private fun Phone.shots(): List<String> =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE), null, null, null)!!
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) + " " + c.getString(1) } }

    /** The paint ball and canvas go, as the Settings switch turns them off. */
    private fun Phone.closePaint() {
        if (HandPaintCanvas.isShowing2()) step("click:iv_cancel").step("wait:500")
        FloatWindowManager2.getInstance().close()
        HandPaintCanvas.clearInstance()
        idle(500)
    }

    @Test
    fun screenshotLandsInTheMediaStoreAndItsDialogOpensSharesAndDeletes() {
        PhoneSound.pools.clear()
        val phone = canvasFromSettings()
        assertTrue(PaintPrefs.isShakeToStop()) // the shutter sound is on by default
        phone.go("click:iv_shot capture wait:1500")
        assertEquals(listOf("DCIM/Screen Recorder/ image/jpeg"), phone.shots())
        assertTrue(PhoneSound.played(R.raw.shot_sound))
        assertEquals(ShotSaveTopActivity::class.java, phone.top!!.javaClass)
        phone.go("click:card_img")
        assertEquals(ImagePlayActivity::class.java, phone.top!!.javaClass)
        phone.go("back click:iv_shot capture wait:1500 click:layout_share")
        assertEquals(Intent.ACTION_CHOOSER, phone.systemScreen?.action)
        assertEquals("image/jpeg", phone.systemScreen!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        phone.go("cancel click:iv_shot capture wait:1500 click:layout_delete click:cb_trash click:tvPositive")
        assertEquals(2, phone.shots().size) // deleted for good, not to the recycle bin
        // shot tip and sound off: the picture is saved, silently, and no dialog comes
        PhoneSound.pools.clear()
        phone.go("click:iv_cancel wait:500 click:tv_shot_tip_value click:tv_shot_tip_sound_value click:layout_hand_painted_ball wait:500 click:iv_shot capture wait:1500")
        assertEquals(3, phone.shots().size)
        assertFalse(PhoneSound.played(R.raw.shot_sound))
        assertNotEquals(ShotSaveTopActivity::class.java, phone.top!!.javaClass)
        phone.closePaint()
    }

    @Test
    fun sdCardChosenWithItsWarningTakesTheRecordingsAndScreenshots() {
        val phone = Phone.start().apply { addSdCard() }.go("$toSettings click:rl8 click:iv_toggle click:cb_sd_card " +
            "click:dialog_choose_location_tv_ok click:dialog_selected_sd_card_warning_tv_ok")
        assertEquals(phone.app.getString(R.string.settings_save_sd_card), (phone.find("tvSavePathValue") as TextView).text)
        // the phone's media scanner answers for the card: the video is saved and listed once, with its duration
        phone.go("click:ll_bottom_video click:ivRecord click:tv_authorization grant capture wait:3000 click:iv_stop_recording")
        repeat(100) { if (phone.top !is ShowSaveDialogActivity) phone.step("wait:100") }
        assertTrue(phone.texts().toString(), "Video saved" in phone.texts())
        phone.go("click:ivClose")
        assertEquals(1, phone.texts().count { it == "New" })
        val video = File(phone.app.externalMediaDirs[1], "Screen Recorder/Movies").listFiles()!!.single()
        phone.app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION), null, null, null)!!
            .use { c -> assertTrue(c.count == 1 && c.moveToFirst() && c.getString(0) == video.path && c.getLong(1) > 0) }
        // and the screenshot: its preview opens and the Photos tab lists it
        phone.go("click:ll_bottom_setting click:tv_hand_paint_value click:tv_dialog_ok overlay click:layout_hand_painted_ball wait:500 click:iv_shot capture wait:1500")
        val folder = File(phone.app.externalMediaDirs[1], "Screen Recorder/Pictures")
        assertTrue(folder.listFiles()!!.single().name.endsWith(".jpg"))
        assertEquals(ShotSaveTopActivity::class.java, phone.top!!.javaClass)
        phone.go("click:card_img back")
        phone.closePaint()
        phone.go("click:ll_bottom_photo wait:500")
        assertTrue(phone.texts().toString(), "Today" in phone.texts())
    }

    private fun Phone.stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
        val canvas = find("canvas")
        val t = SystemClock.uptimeMillis()
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, x0, y0), Triple(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2), Triple(MotionEvent.ACTION_UP, x1, y1))) {
            val e = MotionEvent.obtain(t, t, action, x, y, 0)
            canvas.dispatchTouchEvent(e)
            e.recycle()
        }
        idle()
    }

    private fun ink(view: View): Int {
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        return px.count { it ushr 24 != 0 }
    }

    @Test
    fun handPaintToolsDrawUndoRedoClearAndCloseBackToTheBall() {
        val phone = canvasFromSettings()
        val canvas = phone.find("canvas") as CanvasView
        val tools = listOf("iv_curve" to CanvasView.Drawer.PEN, "iv_beeline" to CanvasView.Drawer.LINE, "iv_arrow" to CanvasView.Drawer.ARROW,
            "iv_box" to CanvasView.Drawer.RECTANGLE, "iv_round" to CanvasView.Drawer.ELLIPSE)
        for ((i, tool) in tools.withIndex()) {
            phone.step("click:${tool.first}")
            assertEquals(tool.second, canvas.drawer)
            phone.stroke(100f, 100f + 60 * i, 300f, 140f + 60 * i)
        }
        assertTrue(ink(canvas) > 0)
        phone.step("click:iv_color")
        assertTrue("Brush" in phone.texts())
        val picker = phone.find("seek_color_picker")
        val t = SystemClock.uptimeMillis()
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.width / 2f, picker.height / 2f, 0))
        assertEquals((picker as com.fenvaro.screen.ui.view.ColorPickerView).color, PaintPrefs.getVideoQuality())
        (phone.find("seekbar_brush_size") as SeekBar).progress = 90
        val brush = PaintPrefs.getWindowScale()
        phone.step("click:iv_erase")
        assertTrue("Eraser" in phone.texts() && canvas.mode == CanvasView.Mode.ERASER)
        (phone.find("seekbar_erase_size") as SeekBar).progress = 10
        assertTrue(PaintPrefs.getFloatingAlpha() < brush)
        phone.step("click:iv_back")
        assertTrue(canvas.canRedo())
        phone.step("click:iv_return")
        assertFalse(canvas.canRedo())
        phone.step("click:iv_close_erase_setting")
        assertTrue(!canvas.canUndo() && ink(canvas) == 0)
        phone.go("click:iv_cancel wait:500")
        assertTrue(!HandPaintCanvas.isShowing2() && FloatWindowManager2.isShowing())
        phone.closePaint()
    }

    @Test
    fun watermarkTextAndImageMarksFloatOverTheScreenAndGo() {
        val phone = Phone.start().go("$toSettings click:setting_rl_mark click:cl_display_text overlay click:cl_display_text")
        val text = { (FloatWindow.get("text_mark_tag")!!.getView()!!.findViewById<TextView>(R.id.tv_float_text)) }
        phone.go("click:cl_text_edit text:etDialogContent=Hello click:tvPositive click:cl_display_text_font pick:1 click:tvPositive")
        assertEquals("Hello", text().text.toString())
        assertEquals("NotoSerif-Regular.ttf", AppSettings.instance.subtitleFont)
        phone.go("click:cl_text_color pick:2 click:iv_ok")
        assertEquals(AppSettings.instance.subtitleColor, text().currentTextColor)
        phone.go("click:cl_font_size")
        (phone.find("sb_font_size") as SeekBar).progress = 30
        phone.go("click:iv_confirm click:cl_display_mark")
        assertTrue(FloatWindow.isShowing("text_mark_tag") && FloatWindow.isShowing("image_mark_tag"))
        phone.go("click:cl_display_text click:cl_display_mark back")
        assertTrue(FloatWindow.get("text_mark_tag") == null && FloatWindow.get("image_mark_tag") == null)
    }

    @Test
    fun clickEffectGuideSectionsExpandAndCollapse() {
        val phone = Phone.start().go("$toSettings click:setting_rl_click_effect")
        val one = { phone.find("click_effect_tv_des").rootView.findViewById<View>(R.id.show_touch_ll_show_one).visibility }
        val before = one()
        phone.step("click:show_touch_ll_operation_one")
        assertNotEquals(before, one())
        phone.step("click:show_touch_ll_operation_one")
        assertEquals(before, one())
        phone.step("back")
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
    }
}
