package com.fenvaro.videotoolui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Test support of the tools: the media store host, tiny media made with ffmpeg, waiting for jobs. */
object ToolsTestKit {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The device's media store (stand-in) and the storage permissions granted. */
    fun setUp(): MediaStoreStandIn {
        val store = Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create("media").get()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
        return store
    }

    /** A [seconds] long video (64x48, 10 fps, with a tone unless [audio] is false) in Movies, added to the store. */
    fun video(store: MediaStoreStandIn, name: String = "clip.mp4", audio: Boolean = true, seconds: Int = 1): Uri {
        val file = File(File(Environment.getExternalStorageDirectory(), "Movies"), name)
        val args = mutableListOf("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10")
        if (audio) args += listOf("-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100")
        args += listOf("-t", "$seconds", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast")
        if (audio) args += listOf("-c:a", "aac", "-shortest")
        ffmpeg(file, args)
        known(file, seconds * 1000, video = true)
        return store.scanFile(file, "video/mp4")
    }

    /** A [seconds] long tone (mp3) in Music, added to the store. */
    fun audio(store: MediaStoreStandIn, name: String = "tone.mp3", hz: Int = 440, seconds: Int = 1): Uri {
        val file = File(File(Environment.getExternalStorageDirectory(), "Music"), name)
        ffmpeg(file, listOf("-f", "lavfi", "-i", "sine=frequency=$hz:sample_rate=44100", "-t", "$seconds", "-c:a", "libmp3lame"))
        known(file, seconds * 1000, video = false)
        return store.scanFile(file, "audio/mpeg")
    }

    private fun ffmpeg(out: File, args: List<String>) {
        out.parentFile!!.mkdirs()
        val cmd = listOf("ffmpeg", "-v", "error", "-y") + args + out.path
        val p = ProcessBuilder(cmd).redirectErrorStream(true).start()
        val log = p.inputStream.bufferedReader().readText()
        assertEquals("ffmpeg: $log", 0, p.waitFor())
    }

    /** What the device's players and metadata reader know about a file (Robolectric has no decoders). */
    fun known(file: File, durationMs: Int, video: Boolean) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(durationMs, 0))
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString())
        if (video) {
            ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
            ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48")
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /** Runs the main looper (background jobs go on meanwhile) until [done] or the timeout. */
    fun waitFor(timeoutMs: Long = 60_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        idle()
        return done()
    }

    fun nav(activity: FragmentActivity, hostId: Int): NavController =
        (activity.supportFragmentManager.findFragmentById(hostId) as NavHostFragment).navController

    /** Rows of the store under [relativeFolder] (e.g. "Movies/Screen Recorder/VideoCutter"): display name to duration. */
    fun saved(relativeFolder: String, collection: Uri = MediaStore.Files.getContentUri("external")): Map<String, Long> {
        val out = LinkedHashMap<String, Long>()
        app.contentResolver.query(
            collection, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATA),
            "relative_path=?", arrayOf(relativeFolder.trimEnd('/') + "/"), null
        )?.use { c ->
            while (c.moveToNext()) {
                if (File(c.getString(2)).length() > 0) out[c.getString(0)] = c.getLong(1)
            }
        }
        return out
    }

    /** The tool's confirm button in the toolbar [toolbarId]. */
    fun confirm(activity: Activity, toolbarId: Int) {
        activity.findViewById<androidx.appcompat.widget.Toolbar>(toolbarId).menu
            .performIdentifierAction(com.fenvaro.videotoolui.R.id.action_confirm, 0)
    }

    /** A share-target tool opened with [uri] and the task's item loaded; [block] edits, then confirm and wait for the result screen. */
    fun <T : FragmentActivity> runShared(
        cls: Class<T>, uri: Uri, toolbarId: Int, savedId: Int, extras: Intent.() -> Unit = {}, block: (T) -> Unit = {},
    ): T {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply(extras)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        val base = androidx.lifecycle.ViewModelProvider(activity)[com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel::class.java]
        check(waitFor(10_000) { base.mediaList.value?.isNotEmpty() == true }) { "no item loaded" }
        idle()
        block(activity)
        confirm(activity, toolbarId)
        val nav = nav(activity, com.fenvaro.videotoolui.R.id.nav_host)
        check(waitFor { nav.currentDestination?.id == savedId || activity.isFinishing }) { "no result screen" }
        idle()
        return activity
    }

    /** ffprobe's view of a file: "key=value" lines of format duration and the first stream's codec/size. */
    fun probe(file: File): Map<String, String> {
        val p = ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
            "format=duration:stream=codec_type,codec_name,width,height", "-of", "default=nw=1", file.path).start()
        val lines = p.inputStream.bufferedReader().readLines()
        p.waitFor()
        val out = LinkedHashMap<String, String>()
        lines.forEach { l -> val k = l.substringBefore('='); if (k !in out) out[k] = l.substringAfter('=') }
        out["streams"] = lines.filter { it.startsWith("codec_type=") }.joinToString(",") { it.substringAfter('=') }
        return out
    }

    /** The audio editor's waveform picture is in the thumbnail cache. */
    fun cacheHasPng(): Boolean =
        File(com.fenvaro.videotoolbase.Config.getThumbCacheDir(app)).listFiles()?.any { it.name.endsWith(".png") && it.length() > 0 } == true

    /** Row [position] of a list, laid out, clicked where it listens for clicks. */
    fun clickRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        list.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 720, 2000)
        fun clickable(v: android.view.View): android.view.View? = when {
            v.hasOnClickListeners() -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { clickable(v.getChildAt(it)) }
            else -> null
        }
        clickable(list.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
        idleFor(600)
    }

    /** The view [viewId] of row [position] of a list, clicked. */
    fun clickRowView(list: androidx.recyclerview.widget.RecyclerView, position: Int, viewId: Int) {
        list.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(viewId).performClick()
        idle()
    }

    /** Every window on screen, bottom first (activities, dialogs, popups). */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<android.view.View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(instance) as List<android.view.View>).filter { it.isShown }
    }

    inline fun <reified T : android.view.View> find(v: android.view.View): T? = find(v, T::class.java)

    fun <T : android.view.View> find(v: android.view.View, cls: Class<T>): T? = when {
        cls.isInstance(v) -> cls.cast(v)
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), cls) }
        else -> null
    }

    fun file(relativeFolder: String, name: String) =
        File(File(Environment.getExternalStorageDirectory(), relativeFolder), name)
}
