// Stands in for the web service's routers API (api/me/routers/…): the routers of a config and the actions on them.
package stubs

import kotlinx.serialization.json.JsonObject
import stubs.WebService.Companion.domainOf
import stubs.WebService.Companion.random

/** Routers belong to a config; actions queue commands for the router's agent (counted in `queued`). */
class Routers(private val web: WebService, private val call: Call, private val u: WebService.User) {

    private fun fail(status: Int, message: String) = call.json(status, failure(message))

    private fun json(r: WebService.Router) = obj(
        "id" to r.id.toString(), "name" to r.name, "status" to if (r.wanIp.isEmpty()) "pending" else "online",
        "wan_ip" to r.wanIp, "token_hint" to r.token.take(4), "network_blocked" to r.networkBlocked, "binding_method" to r.method, "config_id" to r.configId,
        "ddns_key" to r.token, "ddns_hostname" to r.ddnsHostname, "ddns_auto_sync" to r.autoSync,
        "profile_status" to if (r.protection) "active" else "paused",
    )

    private fun install(r: WebService.Router) = obj("name" to r.name, "hint" to "SSH",
        "command" to "wget -qO- https://downloads.example/files/router-agent.sh | sh -s ${r.token}", "downloadUrl" to "/files/router-agent.sh")

    private fun done(r: WebService.Router?, vararg extra: Pair<String, Any?>) =
        call.json(200, obj("ok" to true, "router" to r?.let(::json), "queued" to r?.queued, *extra))

    fun handle(c: WebService.Config, rest: List<String>) {
        if (rest.isEmpty() && call.method == "GET") return call.json(200, obj(
            "ok" to true, "detectedIp" to call.remoteIp, "maxRouters" to MAX, "networkBlocked" to c.routers.any { it.networkBlocked },
            "dns" to obj("dohUrl" to "https://dns.filterhost.example/dns-query/${c.id}"), "routers" to c.routers.map(::json),
        ))
        if (rest.isEmpty()) {
            val name = call.jsonBody.str("name").orEmpty().trim()
            if (name.isEmpty()) return fail(400, "Enter a name.")
            if (c.routers.size >= MAX) return fail(403, "The router limit is reached.")
            val r = WebService.Router(web.id(), name, call.jsonBody.str("method") ?: "agent", c.id, random(12))
            c.routers += r
            return done(r, "install" to install(r))
        }
        val r = c.routers.find { it.id.toString() == rest[0] } ?: return fail(404, "No such router.")
        val body: JsonObject = call.jsonBody
        when (rest.getOrNull(1)) {
            "devices" -> call.json(200, obj("ok" to true, "router" to json(r), "devices" to MeApi.devices(c)))
            "install-command" -> done(r, "install" to install(r))
            "rename" -> body.str("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { r.name = it; done(r, "name" to it) }
                ?: fail(400, "Enter a name.")
            "delete" -> { c.routers.remove(r); done(null) }
            "move" -> {
                val target = u.configs.find { it.id == body.str("target_config_id") } ?: return fail(404, "No such config.")
                c.routers.remove(r); target.routers += r; r.configId = target.id; r.queued++
                done(r)
            }
            "reissue" -> { r.token = random(12); done(r, "install" to install(r)) }
            "resync" -> { r.queued++; done(r) }
            "update-ip" -> { r.wanIp = call.remoteIp; r.queued++; done(r) }
            "block-all", "unblock-all" -> { r.networkBlocked = rest[1] == "block-all"; r.queued++; done(r, "networkBlocked" to r.networkBlocked) }
            "toggle-protection" -> { r.protection = !r.protection; r.queued++; done(r) }
            "toggle-auto-sync" -> { r.autoSync = body.bool("enabled") ?: !r.autoSync; done(r) }
            "ddns-hostname" -> domainOf(body.str("hostname").orEmpty())?.let { r.ddnsHostname = it; done(r) }
                ?: fail(400, "Invalid hostname.")
            else -> fail(404, "Not found.")
        }
    }

    /** The phone's public address becomes the WAN address of the chosen routers; only over Wi-Fi (the default). */
    fun autoSync(body: JsonObject) {
        if (body.bool("isWifi") == false) return fail(400, "Sync works on Wi-Fi only.")
        val routers = u.configs.filter { body.str("configId") == null || it.id == body.str("configId") }.flatMap { it.routers }
            .filter { body.long("routerId") == null || it.id == body.long("routerId") }.filter { it.autoSync }
        routers.forEach { it.wanIp = call.remoteIp; it.queued++ }
        call.json(200, obj("ok" to true, "queued" to routers.size))
    }

    private companion object {
        const val MAX = 2
    }
}
