package com.fenvaro.screen.recorder2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cynebex.floatwindow.FloatWindow
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.manager.FloatWindowManager
import com.fenvaro.screen.ui.service.ScreenRecorderService
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.HandPaintCanvas
import mediastore.MediaStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import tv.RendererStandIn
import java.io.File
import java.time.Duration

/**
 * Plays the phone's part under Robolectric: creates the application, starts the launcher activity from
 * the manifest, follows every activity the program starts, creates the services it starts or binds
 * (PhoneContextImpl), answers system screens as a user would, and carries out steps:
 *   click:ID  longclick:ID  tap:ID (a finger on it)  text:ID=VALUE  pick:N (row N of the top list or popup)  back
 *   grant / deny (runtime permissions asked last)  overlay (allow drawing over apps)
 *   capture (allow screen capture)  ok / cancel (any other system screen)  wait:MS
 * After each step it prints the activity shown and its visible texts and saves a PNG under target/screens.
 */
class Phone private constructor(val app: Application) {
    val activities = ArrayList<ActivityController<out Activity>>()
    val services = LinkedHashMap<String, Service>()
    private var pendingSystem: Pair<Intent, Int>? = null
    private var senderCode = -1

    /** The system screen asked for last and not answered yet (a share chooser, a consent...). */
    val systemScreen: Intent? get() = pendingSystem?.first
    private var shot = 0

    val top: Activity? get() = activities.lastOrNull()?.get()

    companion object {
        var current: Phone? = null

        /**
         * The launcher's tap on the app icon. The phone has one storage, whose public folders (DCIM, Movies...)
         * are in its root as on every phone; -Dphone.sdcard gives it an SD card too, -Dphone.cameras a back and a
         * front camera, -Dphone.tv="Kitchen TV,Bedroom TV" Wi-Fi with those TVs on it.
         */
        fun start(): Phone {
            newProcess()
            val app = RuntimeEnvironment.getApplication()
            val phone = Phone(app)
            current = phone
            phone.fillEglNoObjects()
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
            if (System.getProperty("phone.sdcard") != null) phone.addSdCard()
            if (System.getProperty("phone.cameras") != null) phone.addCameras()
            System.getProperty("phone.tv")?.let { names ->
                wifi(app, connected = true)
                tvs(*names.split(",").map { it.trim() }.toTypedArray())
            }
            // the manifest's content providers are made as the process starts (Robolectric makes them when first used)
            for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
            }
            phone.mediaStore()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            phone.launch(launch)
            phone.settle()
            return phone
        }

        /**
         * A new test is a new process on a phone: the app-wide state that the test before left in this JVM
         * (AppCompat's list of live screens and night mode, the overlays' window registry, the paint
         * ball's instances, the record ball's windows, the recorder's capture) is forgotten, as they went with
         * the test's application.
         */
        fun newProcess() {
            val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            (delegates.get(null) as MutableCollection<*>).clear()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            val windows = FloatWindow::class.java.getDeclaredField("windows").apply { isAccessible = true }
            (windows.get(null) as MutableMap<*, *>).clear()
            FloatWindowManager2.instance = null
            HandPaintCanvas.clearInstance()
            // the record ball's windows, made at its first show, and whether it shows (a start without the overlay
            // closes windows left there, which turns the ball off until the quick toggle)
            for (field in listOf("bgView", "recordFloatView", "recordFloatDragView", "cancelFloatView")) {
                FloatWindowManager::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
            }
            FloatWindowManager::class.java.getDeclaredField("showing").apply { isAccessible = true }.setBoolean(null, false)
            FloatWindowManager.showState.value = null
            freshViewModelFactory()
            // the recorder's screen capture (a screenshot's too) and the services it reported to
            for (field in listOf("mediaProjection", "projectionIntent")) {
                RecorderManager::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
            }
            RecorderManager.recordCallbacks.clear()
            // a recording that the test before left being made ends, with its messages going nowhere, and the
            // recorder starts with no recording, as in a new process
            RecorderManager.messageHandler = null
            RecorderManager.screenRecorder?.stop()
            repeat(500) { if (recorderThreadsAlive()) Thread.sleep(10) }
            RecorderManager.screenRecorder = null
            RecorderManager.pendingVideos.clear()
            RecorderManager.elapsedSeconds = 0
            for (field in listOf("recording", "paused")) {
                RecorderManager::class.java.getDeclaredField(field).apply { isAccessible = true }.setBoolean(null, false)
            }
            for (field in listOf("baseTime", "pauseTime", "offsetMs")) {
                RecorderManager::class.java.getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
            }
            RecorderManager::class.java.getDeclaredField("currentVideo").apply { isAccessible = true }.set(null, null)
            // the screenshot sound's pool
            ScreenRecorderService::class.java.getDeclaredField("shotPool").apply { isAccessible = true }.set(null, null)
            // CameraX's process-wide provider, with the cameras of the test before
            val cameraX = ProcessCameraProvider.shutdown()
            repeat(200) { if (!cameraX.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        }

        /** The recorder's own threads (making the encoder, writing the file) are still running. */
        fun recorderThreadsAlive() = Thread.getAllStackTraces().any { (thread, stack) ->
            thread.isAlive && (thread.name == "ScreenRecorder" || stack.any { it.methodName.startsWith("createRecorderInBackground") })
        }

        /**
         * AndroidViewModelFactory keeps the first Application it is given (one per process on a phone); each test
         * has its own, so the cached factory is dropped for view models to get this test's application.
         */
        fun freshViewModelFactory() {
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
        }

        /** Joins (or leaves) the Wi-Fi [ssid]: default network and Wi-Fi info as the system shows them. */
        fun wifi(app: Application, connected: Boolean, ssid: String = "HomeNet") {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val cm = app.getSystemService(ConnectivityManager::class.java)
            val network = cm.activeNetwork ?: error("no default network")
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(if (connected) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(cm).setNetworkCapabilities(network, caps)
            val wifi = app.getSystemService(WifiManager::class.java)
            val info: WifiInfo = ShadowWifiInfo.newInstance()
            shadowOf(info).setSSID(if (connected) ssid else "<unknown ssid>")
            shadowOf(wifi).setConnectionInfo(info)
            shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
        }

        /** The TVs on the phone's Wi-Fi, until [stopTvs]. */
        val tvsOnWifi = ArrayList<RendererStandIn>()

        /** Starts loopback TVs and points the search (SSDP) and the app's file server at 127.0.0.1. */
        fun tvs(vararg names: String): List<RendererStandIn> {
            val started = names.map { RendererStandIn(friendlyName = it).start() }
            tvsOnWifi.addAll(started)
            System.setProperty("upnp.ssdp.targets", tvsOnWifi.joinToString(",") { it.searchTarget }.ifEmpty { "127.0.0.1:9" })
            System.setProperty("cast.http.host", "127.0.0.1")
            return started
        }

        fun stopTvs() {
            tvsOnWifi.forEach { it.stop() }
            tvsOnWifi.clear()
            System.clearProperty("upnp.ssdp.targets")
            System.clearProperty("cast.http.host")
        }
    }

    /**
     * The phone's media store: the stand-in (its scanner fills size and duration once a file is
     * complete, as the device's does), unless the test has put one with its own media already.
     */
    fun mediaStore(): MediaStoreStandIn {
        val current = app.contentResolver.acquireContentProviderClient("media")?.let { c -> c.localContentProvider.also { c.close() } }
        return current as? MediaStoreStandIn ?: Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create("media").get()
    }

    /**
     * A phone with a back camera "0" and a front camera "1", as its camera service describes them to CameraX
     * (facing, hardware level, output sizes, orientation, timestamp source), and the AVC encoder such a
     * phone has (CameraX sizes its video stream by it). Without this call the phone has no camera.
     */
    fun addCameras() {
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            val sizes = StreamConfigurationMapBuilder.newBuilder()
            // 0x21: JPEG as the camera service lists it (BLOB)
            for (format in listOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21)) {
                sizes.addOutputSize(format, Size(1280, 720)).addOutputSize(format, Size(640, 480))
            }
            val c = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(c).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
                set(CameraCharacteristics.SENSOR_ORIENTATION, if (facing == CameraCharacteristics.LENS_FACING_BACK) 90 else 270)
                set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1280, 720))
                set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
                set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false)
            }
            cameras.addCamera(id, c)
        }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
        val avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; level = MediaCodecInfo.CodecProfileLevel.AVCLevel41
            }))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.phone.avc.encoder").setIsEncoder(true).setCapabilities(avc).build())
        // the codec list the program may have read already is read again
        ReflectionHelpers.setStaticField(MediaCodecList::class.java, "sRegularCodecInfos", null)
    }

    /** A second storage, an SD card, beside the phone's own. Without this call the phone has one storage. */
    fun addSdCard() {
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.addExternalDir("sdcard1")
    }

    /** What EGL14's native class init does on a phone: its "no display/context/surface" handles are objects. */
    private fun fillEglNoObjects() {
        val egl = Class.forName("android.opengl.EGL14")
        for ((field, type) in listOf("EGL_NO_DISPLAY" to "EGLDisplay", "EGL_NO_CONTEXT" to "EGLContext", "EGL_NO_SURFACE" to "EGLSurface")) {
            val make = Class.forName("android.opengl.$type").getDeclaredConstructor(java.lang.Long.TYPE).apply { isAccessible = true }
            val f = egl.getDeclaredField(field)
            if (f.get(null) == null) f.set(null, make.newInstance(0L))
        }
    }

    private fun launch(intent: Intent, requestCode: Int = -1) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent)
        activities.add(controller)
        controller.setup()
        if (requestCode >= 0) results[controller.get()] = requestCode
    }

    private val results = HashMap<Activity, Int>()

    /** Service bound or started by the program: created once, like the system does. */
    fun service(cls: Class<out Service>, intent: Intent): Service =
        services.getOrPut(cls.name) { Robolectric.buildService(cls, intent).create().get() }

    /** Runs what is pending, then follows started activities and services until nothing changes. */
    fun settle() {
        repeat(50) {
            idle()
            var changed = false
            val shadowApp = shadowOf(app)
            shadowApp.getNextStartedService()?.let { intent ->
                val cls = resolveService(intent)
                if (cls != null) {
                    val s = service(cls, intent)
                    s.onStartCommand(intent, 0, 1)
                    changed = true
                }
            }
            shadowApp.getNextStartedActivityForResult()?.let { started ->
                val intent = started.intent
                val info = intent.resolveActivityInfo(app.packageManager, 0)
                if (info != null && info.packageName == app.packageName) {
                    intent.component = ComponentName(app.packageName, info.name)
                    launch(intent, started.requestCode)
                } else {
                    // a system screen started through an activity's startIntentSenderForResult answers to its request code
                    val request = top?.let { shadowOf(it).lastIntentSenderRequest }
                    val sent = (request?.intentSender as? RoboIntentSender)?.pendingIntent?.let { shadowOf(it).savedIntent }
                    senderCode = if (started.requestCode < 0 && sent != null && sent.filterEquals(intent)) request.requestCode else -1
                    pendingSystem = intent to started.requestCode
                    println("  [system screen] ${intent.action ?: intent.component}")
                }
                changed = true
            }
            // finished activities leave the stack; a result goes back to the one below
            val it2 = activities.listIterator(activities.size)
            while (it2.hasPrevious()) {
                val c = it2.previous()
                val a = c.get()
                if (a.isFinishing || a.isDestroyed) {
                    val code = results.remove(a)
                    it2.remove()
                    if (!a.isDestroyed) c.pause().stop().destroy()
                    val below = activities.lastOrNull()?.get()
                    if (code != null && below != null) {
                        shadowOf(below).receiveResult(Intent(a.intent), shadowOf(a).resultCode, shadowOf(a).resultIntent)
                    }
                    activities.lastOrNull()?.let { if (!it.get().isDestroyed) it.resume() }
                    changed = true
                }
            }
            if (!changed) return
        }
    }

    private fun resolveService(intent: Intent): Class<out Service>? {
        val name = intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: return null
        @Suppress("UNCHECKED_CAST")
        return runCatching { Class.forName(name) as Class<out Service> }.getOrNull()
    }

    fun idle(ms: Long = 0) {
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every window on screen, bottom first: activities, dialogs, popups and overlays. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(instance) as List<View>).filter { it.isShown }
    }

    fun find(idName: String): View {
        // the app's ids, else the platform's (a system AlertDialog's button1 = positive, button2 = negative)
        val id = app.resources.getIdentifier(idName, "id", app.packageName).takeIf { it != 0 }
            ?: app.resources.getIdentifier(idName, "id", "android")
        require(id != 0) { "no id $idName" }
        for (w in windows().reversed()) {
            val v = shown(w, id)
            if (v != null) return v
        }
        throw AssertionError("no visible view $idName on ${top?.javaClass?.simpleName}")
    }

    /** The first visible view with this id (another tab's hidden view may carry the same id). */
    private fun shown(v: View, id: Int): View? = when {
        !v.isShown -> null
        v.id == id -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), id) }
        else -> null
    }

    fun step(step: String): Phone {
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "click" -> find(arg).performClick()
            "longclick" -> find(arg).performLongClick()
            "tap" -> tap(find(arg))
            "text" -> (find(arg.substringBefore("=")) as EditText).setText(arg.substringAfter("="))
            "pick" -> pick(arg.toInt())
            "back" -> top?.onBackPressed()
            "grant", "deny" -> answerPermissions(verb == "grant")
            "overlay" -> { ShadowSettings.setCanDrawOverlays(true); answerSystem(Activity.RESULT_OK, null, coversApp = true) }
            "capture" -> answerSystem(Activity.RESULT_OK, Intent().putExtra("phone", "capture"))
            "ok" -> answerSystem(Activity.RESULT_OK, null)
            "cancel" -> answerSystem(Activity.RESULT_CANCELED, null)
            // real time passes too (the recorder's encoder and clock run on their own threads)
            "wait" -> repeat((arg.toLong() / 20).toInt()) { Thread.sleep(20); idle(20) }
            else -> throw IllegalArgumentException("unknown step $step")
        }
        settle()
        return this
    }

    /** A finger put down on the middle of [view] and lifted. */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t, action, view.width / 2f, view.height / 2f, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
    }

    private fun pick(n: Int) {
        for (w in windows().reversed()) {
            val shown = lists(w)
            if (shown.isEmpty()) continue
            // the first list that has row N (a page may show an empty list above it)
            val list = shown.firstOrNull { rows(it) > n } ?: throw AssertionError("no row $n on screen")
            when (list) {
                is RecyclerView -> {
                    list.scrollToPosition(n); idle()
                    list.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
                }
                is AdapterView<*> -> list.performItemClick(list.getChildAt(n), n, list.getItemIdAtPosition(n))
            }
            return
        }
        throw AssertionError("no list on screen")
    }

    private fun rows(list: View): Int = if (list is RecyclerView) list.adapter?.itemCount ?: 0 else (list as AdapterView<*>).count

    private fun lists(v: View): List<View> = when {
        !v.isShown -> emptyList()
        v is RecyclerView || v is AdapterView<*> -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun answerPermissions(grant: Boolean) {
        val activity = top ?: return
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("no permission asked")
        val perms = request.requestedPermissions
        if (grant) shadowOf(app).grantPermissions(*perms) else shadowOf(app).denyPermissions(*perms)
        val result = IntArray(perms.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        activity.onRequestPermissionsResult(request.requestCode, perms, result)
    }

    /** [coversApp]: a full system page (overlay settings) stopped the app's screen; it comes back on top. */
    private fun answerSystem(resultCode: Int, data: Intent?, coversApp: Boolean = false) {
        val (intent, code) = pendingSystem ?: throw AssertionError("no system screen is asking")
        pendingSystem = null
        // the media store's consent screen does its work when allowed
        if (resultCode == Activity.RESULT_OK) MediaStoreStandIn.consent(app, intent)
        val controller = activities.lastOrNull()
        if (coversApp) controller?.pause()?.stop()
        top?.let {
            if (code >= 0) shadowOf(it).receiveResult(intent, resultCode, data)
            else if (senderCode >= 0) shadowOf(it).callOnActivityResult(senderCode, resultCode, data)
        }
        senderCode = -1
        if (coversApp && controller != null) {
            if (controller.get().isFinishing) controller.destroy() else controller.restart().resume()
        }
    }

    /** What a person sees now: the top activity, the texts on screen, and a picture of it. */
    fun show(label: String): Phone {
        val texts = ArrayList<String>()
        for (w in windows()) collectTexts(w, texts)
        println("== $label: ${top?.javaClass?.simpleName}")
        println("   texts: " + texts.joinToString(" | "))
        ShadowToast.getTextOfLatestToast()?.let { println("   toast: $it") }
        save(label)
        return this
    }

    fun texts(): List<String> = ArrayList<String>().also { list -> windows().forEach { collectTexts(it, list) } }

    private fun collectTexts(v: View, out: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collectTexts(v.getChildAt(i), out)
    }

    private fun save(label: String) {
        val views = windows()
        val base = views.firstOrNull() ?: return
        val w = maxOf(base.width, 1)
        val h = maxOf(base.height, 1)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (v in views) {
            val lp = v.layoutParams as? WindowManager.LayoutParams
            val loc = IntArray(2).also { v.getLocationOnScreen(it) }
            // the phone's window manager keeps a window on screen unless it may go past it (the record ball docks at x = screen width)
            if (lp == null || lp.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS == 0) {
                loc[0] = loc[0].coerceIn(0, maxOf(0, w - v.width))
                loc[1] = loc[1].coerceIn(0, maxOf(0, h - v.height))
            }
            canvas.save()
            canvas.translate(loc[0].toFloat() - v.left, loc[1].toFloat() - v.top)
            v.draw(canvas)
            canvas.restore()
        }
        val dir = File("target/screens").apply { mkdirs() }
        val file = File(dir, String.format("%02d-%s.png", shot++, label.replace(Regex("[^A-Za-z0-9_-]"), "_")))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screen: ${file.path}")
    }
}
