package org.nanohttpd.webserver

import android.app.Application
import com.fenvaro.ui.cast.CastRig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleWebServerTest {
    @After
    fun tearDown() = CastRig.tearDown()

    private fun get(url: String, range: String? = null): Pair<Int, ByteArray> {
        val connection = URL(url).openConnection() as HttpURLConnection
        range?.let { connection.setRequestProperty("Range", it) }
        val code = connection.responseCode
        val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
        connection.disconnect()
        return code to body
    }

    @Test
    fun servesOnlyTheFilesHandedOut_withRanges() {
        System.setProperty(SimpleWebServer.HOST_PROPERTY, "127.0.0.1")
        val shared = File(CastRig.app.filesDir, "my clip.mp4").apply { writeBytes(ByteArray(1000) { it.toByte() }) }
        val private = File(CastRig.app.filesDir, "private.txt").apply { writeText("secret") }

        val url = SimpleWebServer.urlFor(CastRig.app, shared.path)
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/my%20clip.mp4"))
        val (code, body) = get(url)
        assertEquals(200, code)
        assertEquals(shared.readBytes().toList(), body.toList())
        val (partial, part) = get(url, "bytes=100-199")
        assertEquals(206, partial)
        assertEquals(shared.readBytes().copyOfRange(100, 200).toList(), part.toList())

        assertEquals(404, get(url.replace("my%20clip.mp4", "private.txt")).first)
        assertEquals(private.readText(), "secret")
        assertEquals("", SimpleWebServer.urlFor(CastRig.app, File(CastRig.app.filesDir, "missing.mp4").path))
    }
}
