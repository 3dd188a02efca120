// Stands in for the DNS-over-HTTPS resolver (dns.filterhost.example, dns.guard-service.example): filters each query by its config and logs it there.
package stubs

import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress

/** The resolver's data from `dns-table.txt`: answers, and the names each list blocks. */
class DnsTable(
    val hosts: Map<String, String>,
    val blocklists: Map<String, Set<String>>,
    val categories: Map<String, Set<String>>,
    val threats: Map<String, Set<String>>,
    val social: Map<String, Set<String>>,
) {
    companion object {
        fun load(file: File): DnsTable {
            val hosts = linkedMapOf<String, String>()
            val lists = linkedMapOf<String, LinkedHashMap<String, MutableSet<String>>>()
            for (line in file.readLines().map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }) {
                val (key, value) = line.split(Regex("\\s+"), limit = 2)
                if (':' in key) lists.getOrPut(key.substringBefore(':')) { linkedMapOf() }.getOrPut(key.substringAfter(':')) { mutableSetOf() } += value.lowercase()
                else hosts[key.lowercase()] = value
            }
            fun kind(k: String): Map<String, Set<String>> = lists[k].orEmpty()
            return DnsTable(hosts, kind("block"), kind("category"), kind("threat"), kind("social"))
        }
    }
}

/**
 * `POST /dns-query/<config id>[?dev=<device>]` with an `application/dns-message` body. A name the
 * config blocks gets NXDOMAIN; other names are answered from the table (NXDOMAIN when absent).
 */
class DohResolver(private val web: WebService) {
    /** Guests (`/dns-query/guest`) share one config with the service's starting settings. */
    val guest = WebService.Config("guest", "guest")

    private class Question(val name: String, val type: Int, val end: Int)

    fun handle(call: Call) {
        val s = call.segments
        // Only POST is served here. RFC 8484 has DoH servers answer GET with the query in a dns
        // parameter as well, which this stub turns away with 404.
        if (call.method != "POST" || s.size != 2 || s[0] != "dns-query") return call.text(404, "not found")
        if (call.header("Content-Type") != DNS_MESSAGE) return call.text(415, "expects $DNS_MESSAGE")
        val started = System.nanoTime()
        val q = parse(call.raw) ?: return call.text(400, "malformed DNS message")
        val answer = synchronized(web) {
            val c = if (s[1] == "guest") guest else web.configById(s[1]) ?: return call.text(404, "no such config")
            val devKey = call.param("dev") ?: call.peerIp
            val block = blockReason(c, web.device(c, devKey, call.peerIp), devKey, q.name)
            // Only A queries get an address; a listed name asked for with another type gets a
            // success reply with no answer, where a real resolver answers those record types too.
            val ip = if (block == null && q.type == TYPE_A) web.table.hosts[q.name] else null
            val known = q.name in web.table.hosts
            val reason = block ?: if (known) "" else "NXDOMAIN"
            val ms = ((System.nanoTime() - started) / 1_000_000).toInt()
            web.record(c, devKey, call.peerIp, q.name, typeName(q.type), block != null, reason, ms)
            // A name missing from dns-table.txt gets NXDOMAIN here, where a real resolver would
            // resolve it upstream.
            reply(call.raw, q, if (block != null || !known) NXDOMAIN else 0, ip)
        }
        call.bytes(200, DNS_MESSAGE, answer)
    }

    /** Why [c] blocks [name] for the device [d], or null when it lets it through. */
    private fun blockReason(c: WebService.Config, d: WebService.Device, devKey: String, name: String): String? {
        fun covers(names: Collection<String>) = names.any { name == it || name.endsWith(".$it") }
        if (!c.active || covers(c.rules.filter { it.action == "allow" }.map { it.domain })) return null
        val deviceRules = c.deviceRules.filter { it.deviceId == d.id }
        if (covers(deviceRules.filter { it.action == "allow_domain" }.map { it.domain })) return null
        if (c.isCutOff(d)) return "device blocked"
        if (covers(deviceRules.filter { it.action == "block_domain" }.map { it.domain })) return "device rule"
        if (covers(c.rules.filter { it.action == "deny" }.map { it.domain })) return "deny rule"
        val t = web.table
        t.threats.entries.find { (k, v) -> c.toggles[k] == true && covers(v) }?.let {
            web.incident(c, it.key, name, devKey)
            return "threat: ${it.key}"
        }
        t.blocklists.entries.find { (k, v) -> k in c.blocklists && covers(v) }?.let { return "blocklist: ${it.key}" }
        t.categories.entries.find { (k, v) -> k in c.categories && covers(v) }?.let { return "category: ${it.key}" }
        t.social.entries.find { (k, v) -> (c.socialMaster || k in c.social) && covers(v) }?.let { return "social: ${it.key}" }
        return null
    }

    private fun u16(b: ByteArray, i: Int) = ((b[i].toInt() and 0xFF) shl 8) or (b[i + 1].toInt() and 0xFF)

    /** The single question of a query, or null when the message is not one. */
    private fun parse(m: ByteArray): Question? {
        if (m.size < 12 || u16(m, 4) != 1 || m[2].toInt() and 0x80 != 0) return null
        val labels = mutableListOf<String>()
        var i = 12
        while (true) {
            val len = m.getOrNull(i)?.toInt()?.and(0xFF) ?: return null
            i++
            if (len == 0) break
            if (len > 63 || i + len > m.size) return null
            labels += String(m, i, len, Charsets.US_ASCII).lowercase()
            i += len
        }
        if (i + 4 > m.size || labels.isEmpty()) return null
        return Question(labels.joinToString("."), u16(m, i), i + 4)
    }

    /** The answer: the query's id, opcode and RD, RA set, [rcode], its question, and an A record for [ip]. */
    private fun reply(query: ByteArray, q: Question, rcode: Int, ip: String?): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(query, 0, 2)
        out.write(0x80 or (query[2].toInt() and 0x79))
        out.write(0x80 or rcode)
        out.write(byteArrayOf(0, 1, 0, if (ip != null) 1 else 0, 0, 0, 0, 0))
        out.write(query, 12, q.end - 12)
        if (ip != null) {
            out.write(byteArrayOf(0xC0.toByte(), 0x0C, 0, TYPE_A.toByte(), 0, 1, 0, 0, 0, 60, 0, 4))
            out.write(InetAddress.getByName(ip).address)
        }
        return out.toByteArray()
    }

    private fun typeName(type: Int) = mapOf(1 to "A", 28 to "AAAA", 5 to "CNAME", 15 to "MX", 16 to "TXT", 65 to "HTTPS")[type] ?: type.toString()

    private companion object {
        const val DNS_MESSAGE = "application/dns-message"
        const val TYPE_A = 1
        const val NXDOMAIN = 3
    }
}
