package org.nanohttpd.webserver

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

/**
 * The local HTTP server renderers fetch cast files from: NanoHTTPD's SimpleWebServer (ranges, MIME types)
 * serving only the files handed out by [urlFor], on the phone's Wi-Fi address.
 */
class SimpleWebServer private constructor(host: String, port: Int) :
    fi.iki.elonen.SimpleWebServer(host, port, File("/"), true) {

    private val shared = ConcurrentHashMap.newKeySet<String>()

    override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        if (session.uri !in shared) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found")
        }
        return super.serve(session)
    }

    companion object {
        /** System property naming the address to serve on when the Wi-Fi one is unknown (e.g. 127.0.0.1 in runs and tests). */
        const val HOST_PROPERTY = "cast.http.host"
        private const val PORT = 8192
        private var server: SimpleWebServer? = null

        /** Shares [filePath] and returns its http URL, or "" when there is no address or the server can't start. */
        @JvmStatic
        @Synchronized
        fun urlFor(context: Context, filePath: String): String {
            val file = File(filePath)
            val host = System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotBlank() } ?: wifiAddress(context)
            if (host == null || !file.isFile) {
                Log.w("SimpleWebServer", "can't share $filePath (address $host)")
                return ""
            }
            val running = server?.takeIf { it.hostname == host && it.isAlive } ?: try {
                server?.stop()
                startOn(host)
            } catch (e: IOException) {
                Log.e("SimpleWebServer", "can't start on $host", e)
                return ""
            }
            server = running
            val path = file.absolutePath
            running.shared.add(path)
            val encoded = path.split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
            return "http://$host:${running.listeningPort}$encoded"
        }

        private fun startOn(host: String): SimpleWebServer {
            // The usual port, or any free one when it is taken.
            val first = SimpleWebServer(host, PORT)
            try {
                first.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
                return first
            } catch (e: IOException) {
                val any = SimpleWebServer(host, 0)
                any.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
                return any
            }
        }

        /** The phone's IPv4 address on Wi-Fi, or null when not on Wi-Fi. */
        @Suppress("DEPRECATION")
        private fun wifiAddress(context: Context): String? {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
            val ip = wifi.connectionInfo?.ipAddress ?: 0
            if (ip == 0) return null
            return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
        }
    }
}
