// Stands in for the web service's form posts under app/<config id>/: settings, protection, rules, device refresh and network links.
package stubs

import stubs.WebService.Companion.FREE
import stubs.WebService.Companion.PAGE_TOGGLES
import stubs.WebService.Companion.domainOf

/** Applies one form post to [c]; [post] gives null on success, else the status and message. */
class ConfigForms(private val web: WebService, private val call: Call, private val c: WebService.Config) {

    /** Set when the post answered by itself (the automatic bind answers JSON). */
    var answered = false

    private fun on(name: String) = call.field(name) == "on"
    private fun fail(status: Int, message: String) = status to message

    fun post(rest: List<String>): Pair<Int, String>? = when {
        rest == listOf("settings") -> settings()
        rest == listOf("security") || rest == listOf("parental") || rest == listOf("privacy") -> protection(rest[0])
        rest == listOf("rules") -> addRule()
        rest.size == 3 && rest[0] == "rules" && rest[2] == "delete" ->
            if (c.rules.removeIf { it.id.toString() == rest[1] }) null else fail(404, "No such rule.")
        rest == listOf("devices", "refresh") -> null
        rest == listOf("network", "ip") -> bindIp(auto = false)
        rest == listOf("network", "ip", "auto") -> bindIp(auto = true)
        rest == listOf("network", "ddns") -> addLink("ddns", call.field("hostname").orEmpty())
        rest.size == 3 && rest[0] == "network" && rest[2] == "delete" ->
            if (c.links.removeIf { it.id.toString() == rest[1] }) null else fail(404, "No such link.")
        else -> fail(404, "Not found.")
    }

    private fun settings(): Pair<Int, String>? {
        val name = call.field("name").orEmpty().trim()
        val days = call.field("retention_days")?.toIntOrNull()
        val cap = FREE.getValue("retentionDays").toString().toInt()
        if (name.isEmpty()) return fail(400, "Enter a name.")
        if (days == null || days !in 0..cap) return fail(400, "Retention is 0 (do not save) to $cap days.")
        c.name = name
        c.retentionDays = days
        c.active = on("active")
        c.logsEnabled = on("logs_enabled")
        return null
    }

    /** A switch left out means off, except the two whose `_present` marker is missing. */
    private fun protection(page: String): Pair<Int, String>? {
        for (key in PAGE_TOGGLES.getValue(page)) {
            if (key in setOf("play_safe", "banking_safe") && call.field("${key}_present") == null) continue
            c.toggles[key] = on(key)
        }
        if (page == "privacy") c.blocklists.apply { clear(); addAll(call.form["blocklists"].orEmpty().filter { it in web.table.blocklists }) }
        if (page == "parental") c.categories.apply { clear(); addAll(call.form["categories"].orEmpty().filter { it in web.table.categories }) }
        return null
    }

    private fun addRule(): Pair<Int, String>? {
        val action = call.field("action")
        val domain = domainOf(call.field("domain").orEmpty())
        return when {
            action != "allow" && action != "deny" -> fail(400, "Unknown rule type.")
            domain == null -> fail(400, "Enter a valid domain name.")
            c.rules.any { it.domain == domain } -> fail(409, "This domain already has a rule.")
            else -> { c.rules += WebService.Rule(web.id(), action, domain); null }
        }
    }

    /** Binds the caller's address; only a public address can be bound. */
    private fun bindIp(auto: Boolean): Pair<Int, String>? {
        val ip = call.remoteIp
        val public = WebService.isPublic(ip)
        if (auto) {
            val bound = public && addLink("ip", ip) == null
            call.json(200, obj("ok" to true, "ip" to ip, "bound" to bound))
            answered = true
            return null
        }
        return if (public) addLink("ip", ip) else fail(400, "Your current address is not public.")
    }

    /** Links [value]; it is verified when it is, or a DDNS name resolving in dns-table.txt to, the caller's address. */
    private fun addLink(type: String, value: String): Pair<Int, String>? {
        val v = if (type == "ddns") domainOf(value) else value
        val address = if (type == "ddns") web.table.hosts[v] else v
        return when {
            v == null -> fail(400, "Invalid hostname.")
            c.links.any { it.value == v } -> fail(409, "Already linked.")
            c.links.size >= FREE.getValue("maxLinks").toString().toInt() -> fail(403, "Your plan's link limit is reached.")
            else -> { c.links += WebService.Link(web.id(), type, v, if (address == call.remoteIp) "verified" else "mismatch"); null }
        }
    }
}
