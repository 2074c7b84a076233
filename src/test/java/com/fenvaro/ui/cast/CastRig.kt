package com.fenvaro.ui.cast

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.cast.CastRepository
import app.media.ActivityResultHelper
import com.fenvaro.cast_component.data.enums.CastType
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.ui.cast.data.entity.DeviceEntity
import com.fenvaro.ui.cast.manager.CastControlManager
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import database.CastDatabase
import media.MediaDataManager
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tv.RendererStandIn
import java.io.DataOutputStream
import java.io.File
import java.time.Duration

/** The phone's side of the cast tests: Wi-Fi, loopback TVs, waiting, and the search page's connect flow. */
object CastRig {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Joins (or leaves) the Wi-Fi "ssid", as the phone does (Phone.wifi). */
    fun wifi(connected: Boolean, ssid: String = "HomeNet") {
        Phone.freshViewModelFactory()
        Phone.wifi(app, connected, ssid)
    }

    /** Loopback TVs on the phone's Wi-Fi (Phone.tvs). */
    fun tvs(vararg names: String): List<RendererStandIn> = Phone.tvs(*names)

    /** Puts [tv] in the device table, as a connect does (off the main thread, as Room wants). */
    fun remember(tv: RendererStandIn) {
        CastRepository.Companion.setApplication(app)
        val insert = Thread {
            CastDatabase.getInstance().getCastDao().insert(
                DeviceEntity(deviceName = tv.friendlyName, serialNumber = tv.serialNumber, identifierString = tv.udn)
            )
        }
        insert.start()
        insert.join()
    }

    /** Runs the main looper (its clock moving on) until [condition] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Lets [ms] pass (real and main-looper time). */
    fun run(ms: Long) {
        val end = System.currentTimeMillis() + ms
        waitUntil("time to pass", ms + 5_000) { System.currentTimeMillis() >= end }
    }

    /** A small MP4 (ftyp, moov/mvhd with [durationMs], some mdat) the TV can read the duration of. */
    fun mp4(name: String, durationMs: Int): File {
        val file = File(app.filesDir, name)
        DataOutputStream(file.outputStream()).use { out ->
            out.writeInt(16); out.writeBytes("ftypisom"); out.writeInt(0x200)
            out.writeInt(36); out.writeBytes("moov")
            out.writeInt(28); out.writeBytes("mvhd"); out.writeInt(0); out.writeInt(0); out.writeInt(0)
            out.writeInt(1000); out.writeInt(durationMs)
            out.writeInt(8 + 4096); out.writeBytes("mdat"); out.write(ByteArray(4096))
        }
        return file
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun rows(activity: Activity, listId: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun rowNames(activity: Activity, listId: Int): List<String> =
        rows(activity, listId).map { it.findViewById<TextView>(R.id.friendly_name_tv).text.toString() }

    /** The search page (as the cast flow opens it), once it lists [tvName]. */
    fun openSearch(tvName: String? = null): ActivityController<SearchDeviceActivity> {
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java).setup()
        if (tvName != null) {
            waitUntil("$tvName listed") {
                tvName in rowNames(search.get(), R.id.connect_device_more_list_view) + rowNames(search.get(), R.id.connect_device_available_list_view)
            }
        }
        return search
    }

    /** Taps [tvName] on the search page and waits for the page to close with its result. */
    fun connect(search: ActivityController<SearchDeviceActivity>, tvName: String) {
        val activity = search.get()
        val row = (rows(activity, R.id.connect_device_more_list_view) + rows(activity, R.id.connect_device_available_list_view))
            .first { it.findViewById<TextView>(R.id.friendly_name_tv).text == tvName }
        row.performClick()
        waitUntil("search page closed") { activity.isFinishing }
    }

    /** Connects [tv] through the search page, then casts [path] from a page of the app as the video player
     *  or picture viewer does (SimpleCast); returns the intent of the controller page it opens. */
    fun cast(tv: RendererStandIn, path: String, image: Boolean = false): Intent {
        connect(openSearch(tv.friendlyName), tv.friendlyName)
        val hostController = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val host = hostController.get()
        val launcher = ActivityResultHelper.factory.create(host)
        hostController.start().resume()
        if (image) SimpleCast.castImage(host, launcher, path) else SimpleCast.castVideo(host, launcher, path)
        return shadowOf(host).nextStartedActivity
    }

    /** Ends what a test left: TVs, cast state and the file server's settings. */
    fun tearDown() {
        Phone.stopTvs()
        CastControlManager.release()
        runCatching { CastRepository.Companion.requireInstance().releaseControlPointModel() }
        CastRepository.Companion.replaceDevice(null)
        CastRepository.Companion.castType = CastType.NONE
        MediaDataManager.currentBean = null
        shadowOf(Looper.getMainLooper()).idle()
        Phone.freshViewModelFactory()
    }
}
