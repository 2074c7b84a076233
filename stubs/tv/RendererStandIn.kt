// Stand-in for a DLNA TV (a UPnP MediaRenderer), for runs and tests: loopback only (127.0.0.1).
// Answers SSDP M-SEARCH sent unicast to its UDP port, serves its device description and SCPDs over HTTP,
// runs AVTransport and RenderingControl SOAP actions against its own state, and downloads the media URI
// it is given (only loopback URIs), reading an MP4's duration from its moov/mvhd box.
// Use: val tv = RendererStandIn().start(0); System.setProperty("upnp.ssdp.targets", tv.searchTarget) ... tv.stop()
package tv

import fi.iki.elonen.NanoHTTPD
import org.w3c.dom.Element
import java.io.DataInputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketException
import java.net.URL
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory

class RendererStandIn(
    val friendlyName: String = "Loopback TV",
    val udn: String = "uuid:" + UUID.randomUUID(),
    val serialNumber: String = "LB-0001",
    private val maxAgeSeconds: Int = 1800,
) {
    private var ssdp: DatagramSocket? = null
    private var http: NanoHTTPD? = null

    /** UDP port answering M-SEARCH and HTTP port of the description/control server (after start). */
    var ssdpPort = 0; private set
    var httpPort = 0; private set
    /** Value for the "upnp.ssdp.targets" system property read by net.mm2d.upnp.ControlPoint. */
    val searchTarget: String get() = "127.0.0.1:$ssdpPort"
    val location: String get() = "http://127.0.0.1:$httpPort/description.xml"

    // Renderer state (read by tests).
    val transportState: String get() = synchronized(this) { currentPosition(); state }
    @Volatile var currentUri = ""; private set
    @Volatile var currentUriMetaData = ""; private set
    @Volatile var durationMs = 0L; private set
    @Volatile var volume = 20; private set
    @Volatile var muted = false; private set
    @Volatile var fetchComplete = false; private set
    val bytesFetched: Long get() = fetch?.count ?: 0
    val calls: List<String> get() = synchronized(callLog) { callLog.toList() }
    val positionMs: Long @Synchronized get() = currentPosition()

    private val callLog = ArrayList<String>()
    private var state = "NO_MEDIA_PRESENT"
    private var basePositionMs = 0L
    private var playingSince = 0L
    @Volatile private var fetch: CountingStream? = null
    private var fetchConnection: HttpURLConnection? = null

    /** Starts the SSDP responder on 127.0.0.1:[ssdpPort] (0 = any free port) and the HTTP server. */
    fun start(ssdpPort: Int = 0, httpPort: Int = 0): RendererStandIn {
        val server = object : NanoHTTPD("127.0.0.1", httpPort) {
            // A switched-off TV answers nothing, also on a kept-alive connection that stop() did not close:
            // NanoHTTPD drops the connection silently on this exception.
            override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response =
                if (isAlive) handleHttp(session) else throw SocketException("NanoHttpd Shutdown")
        }
        server.start(SOCKET_READ_TIMEOUT, true)
        http = server
        this.httpPort = server.listeningPort
        val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), ssdpPort))
        ssdp = socket
        this.ssdpPort = socket.localPort
        Thread({ ssdpLoop(socket) }, "renderer-ssdp").apply { isDaemon = true; start() }
        return this
    }

    fun stop() {
        ssdp?.close()
        ssdp = null
        http?.stop()
        http = null
        synchronized(this) { fetchConnection?.disconnect() }
    }

    // ---- SSDP ----

    private fun ssdpLoop(socket: DatagramSocket) {
        val buffer = ByteArray(2048)
        while (!socket.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(packet)
            } catch (_: Exception) {
                break
            }
            val lines = String(packet.data, 0, packet.length, Charsets.UTF_8).split("\r\n", "\n")
            if (!lines.first().startsWith("M-SEARCH")) continue
            val headers = lines.drop(1).filter { ':' in it }
                .associate { it.substringBefore(':').trim().uppercase() to it.substringAfter(':').trim() }
            if (headers["MAN"]?.contains("ssdp:discover") != true) continue
            val st = headers["ST"] ?: continue
            val types = listOf("upnp:rootdevice", udn, DEVICE_TYPE) + SERVICES.map { it.type }
            for (nt in types.filter { st == "ssdp:all" || st == it }) {
                val answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=$maxAgeSeconds\r\nEXT:\r\n" +
                    "LOCATION: $location\r\nSERVER: Linux/1.0 UPnP/1.0 RendererStandIn/1.0\r\n" +
                    "ST: $nt\r\nUSN: ${if (nt == udn) udn else "$udn::$nt"}\r\n\r\n"
                val bytes = answer.toByteArray(Charsets.US_ASCII)
                runCatching { socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress)) }
            }
        }
    }

    // ---- HTTP: description, SCPD, SOAP control ----

    private fun handleHttp(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val path = session.uri
        if (session.method == NanoHTTPD.Method.GET && path == "/description.xml") return xml(OK, description())
        for (service in SERVICES) {
            if (session.method == NanoHTTPD.Method.GET && path == "/${service.name}/scpd.xml") return xml(OK, service.scpd())
            if (session.method == NanoHTTPD.Method.POST && path == "/${service.name}/control") {
                val length = session.headers["content-length"]?.toIntOrNull() ?: 0
                val body = ByteArray(length).also { DataInputStream(session.inputStream).readFully(it) }
                return control(service, body)
            }
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "Not Found")
    }

    private fun description() = """<?xml version="1.0" encoding="utf-8"?>
<root xmlns="urn:schemas-upnp-org:device-1-0"><specVersion><major>1</major><minor>0</minor></specVersion>
<device><deviceType>$DEVICE_TYPE</deviceType><friendlyName>${esc(friendlyName)}</friendlyName>
<manufacturer>Loopback</manufacturer><modelName>RendererStandIn</modelName>
<serialNumber>${esc(serialNumber)}</serialNumber><UDN>$udn</UDN><serviceList>""" +
        SERVICES.joinToString("") {
            "<service><serviceType>${it.type}</serviceType><serviceId>${it.id}</serviceId>" +
                "<SCPDURL>/${it.name}/scpd.xml</SCPDURL><controlURL>/${it.name}/control</controlURL>" +
                "<eventSubURL>/${it.name}/event</eventSubURL></service>"
        } + "</serviceList></device></root>"

    private fun control(service: ServiceSpec, body: ByteArray): NanoHTTPD.Response {
        val request = try {
            val envelope = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
                .newDocumentBuilder().parse(body.inputStream()).documentElement
            envelope.elements().first { it.localName == "Body" }.elements().first()
        } catch (_: Exception) {
            return fault(401, "Invalid Action")
        }
        val action = request.localName
        val args = request.elements().associate { it.localName to it.textContent }
        synchronized(callLog) { callLog.add("${service.name}.$action") }
        println("RendererStandIn: ${service.name}.$action $args")
        val spec = service.actions[action] ?: return fault(401, "Invalid Action")
        if (spec.filter { !it.out }.any { it.name !in args }) return fault(402, "Invalid Args")
        if (args["InstanceID"] != "0") return fault(718, "Invalid InstanceID")
        val out = try {
            synchronized(this) { run(action, args) }
        } catch (e: UpnpError) {
            return fault(e.code, e.message.orEmpty())
        }
        val response = "<u:${action}Response xmlns:u=\"${service.type}\">" +
            out.entries.joinToString("") { "<${it.key}>${esc(it.value)}</${it.key}>" } + "</u:${action}Response>"
        return xml(OK, envelope(response))
    }

    private fun run(action: String, args: Map<String, String>): Map<String, String> {
        val position = currentPosition()
        when (action) {
            "SetAVTransportURI" -> setUri(args.getValue("CurrentURI"), args.getValue("CurrentURIMetaData"))
            "Play" -> {
                if (currentUri.isEmpty()) throw UpnpError(701, "Transition not available")
                if (args["Speed"] != "1") throw UpnpError(717, "Play speed not supported")
                if (state != "PLAYING") playingSince = System.currentTimeMillis()
                state = "PLAYING"
            }
            "Pause" -> {
                if (state != "PLAYING") throw UpnpError(701, "Transition not available")
                basePositionMs = position
                state = "PAUSED_PLAYBACK"
            }
            "Stop" -> if (currentUri.isNotEmpty()) {
                basePositionMs = 0
                state = "STOPPED"
            }
            "Seek" -> {
                if (args["Unit"] != "REL_TIME" && args["Unit"] != "ABS_TIME") throw UpnpError(710, "Seek mode not supported")
                if (currentUri.isEmpty()) throw UpnpError(701, "Transition not available")
                val target = parseTime(args.getValue("Target")) ?: throw UpnpError(711, "Illegal seek target")
                if (durationMs > 0 && target > durationMs) throw UpnpError(711, "Illegal seek target")
                basePositionMs = target
                playingSince = System.currentTimeMillis()
            }
            "GetTransportInfo" -> return mapOf(
                "CurrentTransportState" to state, "CurrentTransportStatus" to "OK", "CurrentSpeed" to "1",
            )
            "GetPositionInfo" -> return mapOf(
                "Track" to if (currentUri.isEmpty()) "0" else "1", "TrackDuration" to formatTime(durationMs),
                "TrackMetaData" to currentUriMetaData, "TrackURI" to currentUri,
                "RelTime" to formatTime(position), "AbsTime" to formatTime(position),
                "RelCount" to "2147483647", "AbsCount" to "2147483647",
            )
            "GetMediaInfo" -> return mapOf(
                "NrTracks" to if (currentUri.isEmpty()) "0" else "1", "MediaDuration" to formatTime(durationMs),
                "CurrentURI" to currentUri, "CurrentURIMetaData" to currentUriMetaData,
                "NextURI" to "", "NextURIMetaData" to "", "PlayMedium" to "NETWORK",
                "RecordMedium" to "NOT_IMPLEMENTED", "WriteStatus" to "NOT_IMPLEMENTED",
            )
            "GetVolume" -> return mapOf("CurrentVolume" to volume.toString())
            "SetVolume" -> volume = args.getValue("DesiredVolume").toIntOrNull()?.takeIf { it in 0..100 }
                ?: throw UpnpError(402, "Invalid Args")
            "GetMute" -> return mapOf("CurrentMute" to if (muted) "1" else "0")
            "SetMute" -> muted = args.getValue("DesiredMute").let { it == "1" || it.equals("true", true) }
        }
        return emptyMap()
    }

    /** Accepts the URI after opening it (GET), then downloads it in the background. */
    private fun setUri(uri: String, metaData: String) {
        val url = runCatching { URL(uri) }.getOrNull()?.takeIf { it.protocol == "http" }
            ?: throw UpnpError(714, "Illegal MIME-type")
        if (runCatching { InetAddress.getByName(url.host).isLoopbackAddress }.getOrDefault(false) != true) {
            throw UpnpError(716, "Resource not found") // this stand-in only fetches from 127.0.0.1
        }
        fetchConnection?.disconnect()
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 5_000
        connection.readTimeout = 30_000
        val code = runCatching { connection.responseCode }.getOrDefault(-1)
        if (code !in 200..299) {
            connection.disconnect()
            throw UpnpError(716, "Resource not found")
        }
        val stream = CountingStream(connection.inputStream)
        fetchConnection = connection
        fetch = stream
        fetchComplete = false
        currentUri = uri
        currentUriMetaData = metaData
        durationMs = DURATION_ATTR.find(metaData)?.let { parseTime(it.groupValues[1]) } ?: 0
        basePositionMs = 0
        state = "STOPPED"
        Thread({ download(stream, uri) }, "renderer-fetch").apply { isDaemon = true; start() }
    }

    private fun download(stream: CountingStream, uri: String) {
        val parsed = runCatching { mp4DurationMs(DataInputStream(stream)) }.getOrNull()
        val drained = runCatching { while (stream.read(ByteArray(64 * 1024)) >= 0) Unit }.isSuccess
        stream.close()
        synchronized(this) {
            if (fetch !== stream) return
            if (durationMs == 0L && parsed != null) durationMs = parsed
            fetchComplete = drained
        }
        println("RendererStandIn: fetched ${stream.count} bytes from $uri (duration ${durationMs} ms)")
    }

    /** Position now; a track that has played to its end leaves the renderer STOPPED. */
    private fun currentPosition(): Long {
        if (state != "PLAYING") return basePositionMs
        val position = basePositionMs + System.currentTimeMillis() - playingSince
        if (durationMs in 1..position) {
            state = "STOPPED"
            basePositionMs = 0
            return 0
        }
        return position
    }

    private fun fault(code: Int, description: String) = xml(
        NanoHTTPD.Response.Status.INTERNAL_ERROR, envelope(
            "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>" +
                "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>$code</errorCode>" +
                "<errorDescription>$description</errorDescription></UPnPError></detail></s:Fault>"
        )
    )

    private class UpnpError(val code: Int, message: String) : Exception(message)

    private class CountingStream(input: InputStream) : FilterInputStream(input) {
        @Volatile var count = 0L
        override fun read(): Int = super.read().also { if (it >= 0) count++ }
        override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) count += it }
    }

    private class Arg(val name: String, val out: Boolean, val variable: String)

    private class ServiceSpec(
        val name: String,
        actions: Map<String, String>,
        val variables: Map<String, Pair<String, List<String>>>,
    ) {
        val type = "urn:schemas-upnp-org:service:$name:1"
        val id = "urn:upnp-org:serviceId:$name"
        // "Arg=Variable" is an in-argument, ">Arg=Variable" an out-argument.
        val actions = actions.mapValues { (_, args) ->
            args.split(' ').filter { it.isNotEmpty() }
                .map { Arg(it.removePrefix(">").substringBefore('='), it.startsWith(">"), it.substringAfter('=')) }
        }

        fun scpd() = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>" +
            "<actionList>" + actions.entries.joinToString("") { (name, args) ->
                "<action><name>$name</name><argumentList>" + args.joinToString("") {
                    "<argument><name>${it.name}</name><direction>${if (it.out) "out" else "in"}</direction>" +
                        "<relatedStateVariable>${it.variable}</relatedStateVariable></argument>"
                } + "</argumentList></action>"
            } + "</actionList><serviceStateTable>" + variables.entries.joinToString("") { (name, type) ->
                "<stateVariable sendEvents=\"no\"><name>$name</name><dataType>${type.first}</dataType>" +
                    (if (type.second.isEmpty()) "" else
                        "<allowedValueList>" + type.second.joinToString("") { "<allowedValue>$it</allowedValue>" } +
                            "</allowedValueList>") + "</stateVariable>"
            } + "</serviceStateTable></scpd>"
    }

    private companion object {
        const val DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1"
        const val SOCKET_READ_TIMEOUT = 30_000
        val OK = NanoHTTPD.Response.Status.OK
        val DURATION_ATTR = Regex("duration=\"([0-9:.]+)\"")
        const val ID = "InstanceID=A_ARG_TYPE_InstanceID"
        val SERVICES = listOf(
            ServiceSpec(
                "AVTransport", mapOf(
                    "SetAVTransportURI" to "$ID CurrentURI=AVTransportURI CurrentURIMetaData=AVTransportURIMetaData",
                    "Play" to "$ID Speed=TransportPlaySpeed",
                    "Pause" to ID,
                    "Stop" to ID,
                    "Seek" to "$ID Unit=A_ARG_TYPE_SeekMode Target=A_ARG_TYPE_SeekTarget",
                    "GetTransportInfo" to "$ID >CurrentTransportState=TransportState " +
                        ">CurrentTransportStatus=TransportStatus >CurrentSpeed=TransportPlaySpeed",
                    "GetPositionInfo" to "$ID >Track=CurrentTrack >TrackDuration=CurrentTrackDuration " +
                        ">TrackMetaData=CurrentTrackMetaData >TrackURI=CurrentTrackURI >RelTime=RelativeTimePosition " +
                        ">AbsTime=AbsoluteTimePosition >RelCount=RelativeCounterPosition >AbsCount=AbsoluteCounterPosition",
                    "GetMediaInfo" to "$ID >NrTracks=NumberOfTracks >MediaDuration=CurrentMediaDuration " +
                        ">CurrentURI=AVTransportURI >CurrentURIMetaData=AVTransportURIMetaData >NextURI=NextAVTransportURI " +
                        ">NextURIMetaData=NextAVTransportURIMetaData >PlayMedium=PlaybackStorageMedium " +
                        ">RecordMedium=RecordStorageMedium >WriteStatus=RecordMediumWriteStatus",
                ), mapOf(
                    "A_ARG_TYPE_InstanceID" to ("ui4" to emptyList()),
                    "AVTransportURI" to ("string" to emptyList()),
                    "AVTransportURIMetaData" to ("string" to emptyList()),
                    "NextAVTransportURI" to ("string" to emptyList()),
                    "NextAVTransportURIMetaData" to ("string" to emptyList()),
                    "TransportPlaySpeed" to ("string" to listOf("1")),
                    "A_ARG_TYPE_SeekMode" to ("string" to listOf("REL_TIME", "ABS_TIME")),
                    "A_ARG_TYPE_SeekTarget" to ("string" to emptyList()),
                    "TransportState" to ("string" to listOf("STOPPED", "PLAYING", "TRANSITIONING", "PAUSED_PLAYBACK", "NO_MEDIA_PRESENT")),
                    "TransportStatus" to ("string" to listOf("OK", "ERROR_OCCURRED")),
                    "CurrentTrack" to ("ui4" to emptyList()),
                    "NumberOfTracks" to ("ui4" to emptyList()),
                    "CurrentTrackDuration" to ("string" to emptyList()),
                    "CurrentMediaDuration" to ("string" to emptyList()),
                    "CurrentTrackMetaData" to ("string" to emptyList()),
                    "CurrentTrackURI" to ("string" to emptyList()),
                    "RelativeTimePosition" to ("string" to emptyList()),
                    "AbsoluteTimePosition" to ("string" to emptyList()),
                    "RelativeCounterPosition" to ("i4" to emptyList()),
                    "AbsoluteCounterPosition" to ("i4" to emptyList()),
                    "PlaybackStorageMedium" to ("string" to listOf("NETWORK")),
                    "RecordStorageMedium" to ("string" to listOf("NOT_IMPLEMENTED")),
                    "RecordMediumWriteStatus" to ("string" to listOf("NOT_IMPLEMENTED")),
                )
            ),
            ServiceSpec(
                "RenderingControl", mapOf(
                    "GetVolume" to "$ID Channel=A_ARG_TYPE_Channel >CurrentVolume=Volume",
                    "SetVolume" to "$ID Channel=A_ARG_TYPE_Channel DesiredVolume=Volume",
                    "GetMute" to "$ID Channel=A_ARG_TYPE_Channel >CurrentMute=Mute",
                    "SetMute" to "$ID Channel=A_ARG_TYPE_Channel DesiredMute=Mute",
                ), mapOf(
                    "A_ARG_TYPE_InstanceID" to ("ui4" to emptyList()),
                    "A_ARG_TYPE_Channel" to ("string" to listOf("Master")),
                    "Volume" to ("ui2" to emptyList()),
                    "Mute" to ("boolean" to emptyList()),
                )
            ),
        )

        fun envelope(body: String) = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
            "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>$body</s:Body></s:Envelope>"

        fun xml(status: NanoHTTPD.Response.Status, text: String): NanoHTTPD.Response =
            NanoHTTPD.newFixedLengthResponse(status, "text/xml; charset=utf-8", text)

        fun esc(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;")

        fun Element.elements(): List<Element> =
            (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

        /** "H:MM:SS[.fff]" -> ms. */
        fun parseTime(text: String): Long? {
            val parts = text.trim().split(':')
            if (parts.size != 3) return null
            val h = parts[0].toLongOrNull() ?: return null
            val m = parts[1].toLongOrNull() ?: return null
            val s = parts[2].toDoubleOrNull() ?: return null
            return (h * 3600 + m * 60) * 1000 + (s * 1000).toLong()
        }

        fun formatTime(ms: Long): String {
            val s = ms / 1000
            return "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
        }

        /** Reads top-level MP4 boxes up to moov/mvhd; null when the stream is no MP4 or has no duration. */
        fun mp4DurationMs(input: DataInputStream): Long? {
            var first = true
            while (true) {
                val size32 = input.readInt().toLong() and 0xffffffffL
                val type = String(ByteArray(4).also { input.readFully(it) }, Charsets.ISO_8859_1)
                if (first && type != "ftyp") return null
                first = false
                val payload = when (size32) {
                    0L -> return null
                    1L -> input.readLong() - 16
                    else -> size32 - 8
                }
                if (type != "moov") {
                    skipFully(input, payload)
                    continue
                }
                var left = payload
                while (left >= 8) {
                    val childSize = input.readInt().toLong() and 0xffffffffL
                    val childType = String(ByteArray(4).also { input.readFully(it) }, Charsets.ISO_8859_1)
                    if (childSize < 8) return null
                    left -= childSize
                    if (childType != "mvhd") {
                        skipFully(input, childSize - 8)
                        continue
                    }
                    val version = input.readUnsignedByte()
                    skipFully(input, if (version == 1) 3 + 16 else 3 + 8)
                    val timescale = input.readInt().toLong() and 0xffffffffL
                    val duration = if (version == 1) input.readLong() else input.readInt().toLong() and 0xffffffffL
                    return if (timescale > 0 && duration > 0) duration * 1000 / timescale else null
                }
                return null
            }
        }

        fun skipFully(input: InputStream, count: Long) {
            val scratch = ByteArray(64 * 1024)
            var left = count
            while (left > 0) {
                val n = input.read(scratch, 0, minOf(left, scratch.size.toLong()).toInt())
                if (n < 0) throw java.io.EOFException()
                left -= n
            }
        }
    }
}
