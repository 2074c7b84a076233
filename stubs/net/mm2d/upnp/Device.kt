// Stand-in for the mmupnp library (net.mm2d.upnp, not served here): only the members this app calls.
// Device/Service/Action are built from the real device description and SCPD XML fetched over HTTP;
// actions are real SOAP calls (HTTP POST to the service's controlURL).
package net.mm2d.upnp

import org.w3c.dom.Element
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import javax.xml.parsers.DocumentBuilderFactory

class Device internal constructor(
    val friendlyName: String,
    val udn: String,
    val serialNumber: String?,
    private val services: List<Service>,
) {
    fun findServiceById(id: String): Service? = services.firstOrNull { it.serviceId == id }

    override fun equals(other: Any?): Boolean = other is Device && other.udn == udn
    override fun hashCode(): Int = udn.hashCode()
    override fun toString(): String = "Device($friendlyName, $udn)"

    internal companion object {
        /** Reads the description at [location] and the SCPD of each of its root device's services. */
        fun load(location: URL): Device {
            val root = parseXml(httpGet(location))
            val base = root.child("URLBase")?.textContent?.trim()?.takeIf { it.isNotEmpty() }
                ?.let { URL(it) } ?: location
            val device = root.child("device") ?: throw IOException("no device in $location")
            val services = device.child("serviceList")?.children("service").orEmpty().map { s ->
                val type = s.text("serviceType")
                val service = Service(s.text("serviceId"), type, URL(base, s.text("controlURL")))
                val scpd = parseXml(httpGet(URL(base, s.text("SCPDURL"))))
                val variables = scpd.child("serviceStateTable")?.children("stateVariable").orEmpty()
                    .associate { v ->
                        v.text("name") to StateVariable(
                            v.child("allowedValueList")?.children("allowedValue").orEmpty().map { it.textContent.trim() }
                        )
                    }
                service.actions = scpd.child("actionList")?.children("action").orEmpty().map { a ->
                    Action(a.text("name"), service, a.child("argumentList")?.children("argument").orEmpty().map { arg ->
                        Argument(
                            arg.text("name"),
                            arg.text("direction").equals("in", ignoreCase = true),
                            variables[arg.text("relatedStateVariable")] ?: StateVariable(emptyList()),
                        )
                    })
                }
                service
            }
            return Device(device.text("friendlyName"), device.text("UDN"), device.child("serialNumber")?.textContent?.trim(), services)
        }
    }
}

class Service internal constructor(
    internal val serviceId: String,
    internal val serviceType: String,
    internal val controlUrl: URL,
) {
    internal var actions: List<Action> = emptyList()

    fun findAction(name: String): Action? = actions.firstOrNull { it.name == name }
}

class Action internal constructor(
    internal val name: String,
    private val service: Service,
    private val arguments: List<Argument>,
) {
    fun findArgument(name: String): Argument? = arguments.firstOrNull { it.name == name }

    /**
     * Calls the action and returns its out-arguments by name. A SOAP fault comes back as
     * faultcode/faultstring/UPnPError/errorCode/UPnPError/errorDescription when [returnErrorResponse],
     * else as an IOException (as does any transport failure).
     */
    @Throws(IOException::class)
    fun invokeSync(argumentValues: Map<String, String?>, returnErrorResponse: Boolean = false): Map<String, String> {
        val declared = arguments.filter { it.isInput }.map { it.name }
        val names = declared + argumentValues.keys.filter { it !in declared }
        val body = buildString {
            append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
            append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" ")
            append("s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
            append("<u:$name xmlns:u=\"${service.serviceType}\">")
            names.forEach { append("<$it>").append(escapeXml(argumentValues[it].orEmpty())).append("</$it>") }
            append("</u:$name></s:Body></s:Envelope>")
        }.toByteArray(Charsets.UTF_8)
        val connection = service.controlUrl.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"")
            connection.setRequestProperty("SOAPACTION", "\"${service.serviceType}#$name\"")
            connection.setFixedLengthStreamingMode(body.size)
            connection.outputStream.use { it.write(body) }
            val code = connection.responseCode
            if (code == HttpURLConnection.HTTP_OK) {
                val response = connection.inputStream.use { parseXml(it.readBytes()) }.child("Body")
                    ?.firstElement() ?: throw IOException("$name: no response element")
                return response.childElements().associate { it.localName to it.textContent }
            }
            if (code != HttpURLConnection.HTTP_INTERNAL_ERROR) throw IOException("$name: HTTP $code")
            val fault = connection.errorStream?.use { parseXml(it.readBytes()) }?.child("Body")?.child("Fault")
                ?: throw IOException("$name: HTTP 500 without fault")
            val error = fault.child("detail")?.child("UPnPError")
            val result = mapOf(
                "faultcode" to fault.child("faultcode")?.textContent.orEmpty(),
                "faultstring" to fault.child("faultstring")?.textContent.orEmpty(),
                "UPnPError/errorCode" to error?.child("errorCode")?.textContent.orEmpty(),
                "UPnPError/errorDescription" to error?.child("errorDescription")?.textContent.orEmpty(),
            )
            if (!returnErrorResponse) throw IOException("$name failed: $result")
            return result
        } finally {
            connection.disconnect()
        }
    }

    /** Runs [invokeSync] on a worker thread; the callbacks run on that thread. */
    fun invoke(
        argumentValues: Map<String, String?>,
        returnErrorResponse: Boolean = false,
        onResult: ((Map<String, String>) -> Unit)? = null,
        onError: ((IOException) -> Unit)? = null,
    ) {
        invoker.execute {
            val result = try {
                invokeSync(argumentValues, returnErrorResponse)
            } catch (e: IOException) {
                onError?.invoke(e)
                return@execute
            } catch (e: Exception) {
                onError?.invoke(IOException(e))
                return@execute
            }
            onResult?.invoke(result)
        }
    }

    private companion object {
        val invoker = Executors.newCachedThreadPool { r -> Thread(r, "upnp-action").apply { isDaemon = true } }
    }
}

class Argument internal constructor(
    internal val name: String,
    internal val isInput: Boolean,
    val relatedStateVariable: StateVariable,
)

class StateVariable internal constructor(
    val allowedValueList: List<String>,
)

private fun httpGet(url: URL): ByteArray {
    val connection = url.openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        val code = connection.responseCode
        if (code != HttpURLConnection.HTTP_OK) throw IOException("GET $url: HTTP $code")
        return connection.inputStream.use(InputStream::readBytes)
    } finally {
        connection.disconnect()
    }
}

private fun parseXml(bytes: ByteArray): Element = try {
    DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        .newDocumentBuilder().parse(bytes.inputStream()).documentElement
} catch (e: Exception) {
    throw IOException("bad XML: ${e.message}", e)
}

private fun Element.childElements(): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

private fun Element.firstElement(): Element? = childElements().firstOrNull()
private fun Element.child(name: String): Element? = childElements().firstOrNull { it.localName == name }
private fun Element.children(name: String): List<Element> = childElements().filter { it.localName == name }
private fun Element.text(name: String): String = child(name)?.textContent?.trim().orEmpty()

private fun escapeXml(text: String): String = text.replace("&", "&amp;").replace("<", "&lt;")
    .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;")
