// Stand-in for the mmupnp library (net.mm2d.upnp, not served here): only the members this app calls.
// Discovery is real SSDP: M-SEARCH datagrams go to the targets of the system property
// "upnp.ssdp.targets" (comma-separated host:port, default the SSDP group 239.255.255.250:1900);
// tests and local runs set it to 127.0.0.1:<port> so everything stays unicast on loopback.
package net.mm2d.upnp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ControlPointFactory {
    fun builder(): Builder = Builder()

    class Builder internal constructor() {
        fun build(): ControlPoint = ControlPoint()
    }
}

class ControlPoint internal constructor() {
    interface DiscoveryListener {
        fun onDiscover(device: Device)
        fun onLost(device: Device)
    }

    private val listeners = CopyOnWriteArrayList<DiscoveryListener>()
    private val devices = ConcurrentHashMap<String, Device>()
    private val expiry = ConcurrentHashMap<String, Long>()
    private val loading = ConcurrentHashMap.newKeySet<String>()
    private var initialized = false
    @Volatile private var socket: DatagramSocket? = null
    private var receiver: Thread? = null
    private var loader: ExecutorService? = null
    private var callbacks: ExecutorService? = null

    fun addDiscoveryListener(listener: DiscoveryListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun initialize() {
        initialized = true
    }

    @Synchronized
    fun start() {
        check(initialized) { "ControlPoint not initialized" }
        if (socket != null) return
        val s = DatagramSocket().apply { soTimeout = 1000 }
        socket = s
        loader = Executors.newFixedThreadPool(2) { r -> Thread(r, "upnp-loader").apply { isDaemon = true } }
        callbacks = Executors.newSingleThreadExecutor { r -> Thread(r, "upnp-callback").apply { isDaemon = true } }
        receiver = Thread({ receiveLoop(s) }, "ssdp-receiver").apply { isDaemon = true; start() }
    }

    @Synchronized
    fun stop() {
        val s = socket ?: return
        socket = null
        s.close()
        receiver?.interrupt()
        receiver = null
        loader?.shutdownNow()
        callbacks?.shutdown()
        loader = null
        callbacks = null
        devices.clear()
        expiry.clear()
        loading.clear()
    }

    /** Sends one M-SEARCH (ST ssdp:all) to every configured target. */
    fun search() {
        val s = socket ?: return
        for (target in searchTargets()) {
            val message = "M-SEARCH * HTTP/1.1\r\n" +
                "HOST: ${target.hostString}:${target.port}\r\n" +
                "MAN: \"ssdp:discover\"\r\n" +
                "MX: 1\r\n" +
                "ST: ssdp:all\r\n\r\n"
            val bytes = message.toByteArray(Charsets.US_ASCII)
            runCatching { s.send(DatagramPacket(bytes, bytes.size, target)) }
        }
    }

    private fun receiveLoop(s: DatagramSocket) {
        val buffer = ByteArray(2048)
        while (!s.isClosed) {
            try {
                val packet = DatagramPacket(buffer, buffer.size)
                s.receive(packet)
                onResponse(String(packet.data, 0, packet.length, Charsets.UTF_8))
            } catch (_: SocketTimeoutException) {
            } catch (_: Exception) {
                if (s.isClosed) break
            }
            expireDevices()
        }
    }

    private fun onResponse(text: String) {
        val lines = text.split("\r\n", "\n")
        if (!lines.first().startsWith("HTTP/1.1 200")) return
        val headers = lines.drop(1).mapNotNull { line ->
            val i = line.indexOf(':')
            if (i <= 0) null else line.substring(0, i).trim().uppercase() to line.substring(i + 1).trim()
        }.toMap()
        val location = headers["LOCATION"] ?: return
        val uuid = headers["USN"]?.substringBefore("::")?.takeIf { it.startsWith("uuid:") } ?: return
        val maxAge = headers["CACHE-CONTROL"]?.substringAfter("max-age=", "")?.trim()?.toLongOrNull() ?: 1800
        expiry[uuid] = System.currentTimeMillis() + maxAge * 1000
        if (devices.containsKey(uuid) || !loading.add(uuid)) return
        val pool = loader ?: return
        runCatching {
            pool.execute {
                try {
                    val device = Device.load(URL(location))
                    if (socket != null && device.udn == uuid && devices.putIfAbsent(uuid, device) == null) {
                        notify { it.onDiscover(device) }
                    }
                } catch (_: Exception) {
                    expiry.remove(uuid) // unreadable description: retried on the next answer
                } finally {
                    loading.remove(uuid)
                }
            }
        }
    }

    private fun expireDevices() {
        val now = System.currentTimeMillis()
        for ((uuid, until) in expiry) {
            if (until >= now) continue
            expiry.remove(uuid)
            val device = devices.remove(uuid) ?: continue
            notify { it.onLost(device) }
        }
    }

    private fun notify(event: (DiscoveryListener) -> Unit) {
        runCatching { callbacks?.execute { listeners.forEach(event) } }
    }

    private fun searchTargets(): List<InetSocketAddress> =
        (System.getProperty(SEARCH_TARGETS_PROPERTY) ?: DEFAULT_SEARCH_TARGET)
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull { entry ->
                val host = entry.substringBeforeLast(':')
                val port = entry.substringAfterLast(':', "1900").toIntOrNull() ?: return@mapNotNull null
                InetSocketAddress(host, port)
            }
}

/** System property naming where M-SEARCH goes: "host:port[,host:port...]". */
internal const val SEARCH_TARGETS_PROPERTY = "upnp.ssdp.targets"
private const val DEFAULT_SEARCH_TARGET = "239.255.255.250:1900"
