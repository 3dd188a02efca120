// Stands in for every outside host the app calls (web service, DoH resolver, video config, crash reports, downloads): one TLS server on the loopback address that stubs/hosts gives them.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The one local server. Its hostnames come from the JVM hosts file (`jdk.net.hosts.file`, else
 * `stubs/hosts`); its self-signed certificate (made by build/stand-in-cert.sh) names them all and
 * is in the trust store that `javax.net.ssl.trustStore` names, so the app's `https://` calls reach
 * it unchanged.
 */
object StandIn {
    /** The hosts file; its folder also holds the resolver's table. */
    val hostsFile: File = File(System.getProperty("jdk.net.hosts.file") ?: "stubs/hosts").absoluteFile
    val dir: File = hostsFile.parentFile

    /** The web service's state, shared with the DoH resolver. */
    val web = WebService()
    val doh = DohResolver(web)

    /** Crash reports and telemetry bodies, as received. */
    val reports = CopyOnWriteArrayList<String>()

    private var server: HttpsServer? = null

    /** Starts the server once per JVM; later calls return at once. */
    @Synchronized
    fun start(): StandIn {
        if (server != null) return this
        // The key store that build/stand-in-cert.sh made beside the trust store the JVM is told to use.
        val trustStore = File(System.getProperty("javax.net.ssl.trustStore") ?: "target/stubs/trust.p12")
        val keys = KeyStore.getInstance("PKCS12").apply {
            File(trustStore.absoluteFile.parentFile, "stand-in.p12").inputStream().use { load(it, PASSWORD) }
        }
        // The first security provider's TLS: Conscrypt under Robolectric (as on a phone), else the JDK's.
        val tls = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD) }.keyManagers, null, null)
        }
        val https = bind()
        https.httpsConfigurator = HttpsConfigurator(tls)
        https.executor = Executors.newFixedThreadPool(8) { r -> Thread(r, "stand-in").apply { isDaemon = true } }
        https.createContext("/") { ex -> Call(ex).use { route(it) } }
        https.start()
        server = https
        return this
    }

    /** Binds port 443 of the address stubs/hosts gives the app's hosts, waiting up to a minute while another run holds it. */
    private fun bind(): HttpsServer {
        repeat(60) {
            try {
                return HttpsServer.create(InetSocketAddress(InetAddress.getByName("api.service.example"), 443), 64)
            } catch (_: BindException) {
                Thread.sleep(1000)
            }
        }
        error("port 443 of api.service.example stays in use")
    }

    private val PASSWORD = "stand-in".toCharArray()

    private fun route(call: Call) = when (call.host) {
        "api.service.example" -> web.handle(call)
        "dns.filterhost.example", "dns.guard-service.example" -> doh.handle(call)
        "config.example" -> videoConfig(call)
        "reports.example" -> report(call)
        "downloads.example", "updates.example", "app-host.example" -> download(call)
        else -> call.text(421, "no such host here")
    }

    /** The video host's client config; its player endpoint is this host, which serves no videos. */
    private fun videoConfig(call: Call) = if (call.path != "api/yt/client-config") call.text(404, "not found") else call.json(200, obj(
        "endpoint" to "https://config.example/youtubei/v1/player", "apiKey" to "stand-in",
        "client" to mapOf("clientName" to "ANDROID", "clientVersion" to "21.26.364"), "headers" to emptyMap<String, String>(),
    ))

    /** Crash reports and telemetry: kept in memory, answered 200. */
    private fun report(call: Call) {
        if (call.method != "POST" || call.path !in setOf("api/crash-report", "api/telemetry/report")) return call.text(404, "not found")
        reports += call.body
        call.json(200, obj("ok" to true))
    }

    /** App downloads: the release the web service announces, as bytes (never a valid APK). */
    private fun download(call: Call) {
        if (!call.path.endsWith(".apk")) return call.text(404, "not found")
        call.bytes(200, "application/vnd.android.package-archive", "stand-in ${web.release.first} ${call.path}".toByteArray())
    }

    /** Start command: runs the server until the process is stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("stand-in listening on https://${server!!.address} for the hosts in $hostsFile")
        Thread.currentThread().join()
    }
}

/** One request and its answer: the parts of [HttpExchange] the stand-ins read and write. */
class Call(private val ex: HttpExchange) : AutoCloseable {
    val method: String = ex.requestMethod
    val host: String = ex.requestHeaders.getFirst("Host").orEmpty().substringBefore(':').lowercase()
    val path: String = ex.requestURI.rawPath.trim('/')
    val segments: List<String> = path.split('/').filter { it.isNotEmpty() }
    val query: Map<String, List<String>> = decodePairs(ex.requestURI.rawQuery)
    val raw: ByteArray = ex.requestBody.readBytes()
    val body: String get() = String(raw)
    /** The caller's address as the service sees it: the `stand-in.caller-ip` setting (a phone's public address, which loopback can't give), else the socket's. */
    val remoteIp: String = System.getProperty("stand-in.caller-ip") ?: ex.remoteAddress.address.hostAddress
    /** The socket's own address, by which the DoH resolver tells the phones of one network apart. */
    val peerIp: String = ex.remoteAddress.address.hostAddress
    private var answered = false

    /** Form fields of a url-encoded body; a repeated key keeps every value. */
    val form: Map<String, List<String>> by lazy {
        if (header("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) decodePairs(body) else emptyMap()
    }

    /** The body as a JSON object, or an empty one. */
    val jsonBody: JsonObject by lazy { runCatching { Json.parseToJsonElement(body).jsonObject }.getOrDefault(JsonObject(emptyMap())) }

    val cookies: Map<String, String> by lazy {
        header("Cookie").orEmpty().split(';').map { it.trim() }.filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
    }

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun field(name: String): String? = form[name]?.firstOrNull()
    fun param(name: String): String? = query[name]?.firstOrNull()

    fun setCookie(value: String) = ex.responseHeaders.add("Set-Cookie", value)

    fun redirect(location: String) {
        ex.responseHeaders.set("Location", location)
        bytes(302, "text/plain", ByteArray(0))
    }

    fun json(status: Int, value: JsonElement) = bytes(status, "application/json", value.toString().toByteArray())
    fun html(status: Int, page: String) = bytes(status, "text/html; charset=utf-8", page.toByteArray())
    fun text(status: Int, s: String) = bytes(status, "text/plain; charset=utf-8", s.toByteArray())

    fun bytes(status: Int, type: String, data: ByteArray) {
        answered = true
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (data.isEmpty()) -1 else data.size.toLong())
        if (data.isNotEmpty()) ex.responseBody.use { it.write(data) }
    }

    /** Runs [block]; an exception answers 500 with its message. */
    fun use(block: (Call) -> Unit) {
        try {
            block(this)
        } catch (e: Exception) {
            if (!answered) runCatching { json(500, obj("ok" to false, "error" to "${e.javaClass.simpleName}: ${e.message}")) }
        } finally {
            close()
        }
    }

    override fun close() = ex.close()

    private companion object {
        fun decodePairs(raw: String?): Map<String, List<String>> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.map { pair ->
                URLDecoder.decode(pair.substringBefore('='), "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
            }.groupBy({ it.first }, { it.second })
    }
}
