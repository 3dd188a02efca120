// Stands in for the web service's JSON under api/me/: account, subscription, profiles, links, device rules, incidents, notifications, password, social, video ads and routers.
package stubs

import kotlinx.serialization.json.JsonObject
import stubs.WebService.Companion.FREE
import stubs.WebService.Companion.domainOf
import stubs.WebService.Companion.random

/** Answers one `api/me/…` call for the signed-in user; unsigned calls get 401, unsafe ones need a CSRF token. */
class MeApi(private val web: WebService, private val call: Call) {
    private val s = call.segments.drop(2)
    private val get = call.method == "GET"
    private val body: JsonObject get() = call.jsonBody

    private fun ok(vararg pairs: Pair<String, Any?>) = call.json(200, obj("ok" to true, *pairs))
    private fun fail(status: Int, message: String) = call.json(status, failure(message))

    fun handle() {
        val u = web.signedIn(call) ?: return call.json(401, failure("unauthorized"))
        if (!get && !web.csrfOk(call)) return call.json(403, failure("csrf"))
        val c = s.getOrNull(1)?.let { id -> u.configs.find { it.id == id } }
        when {
            s.isEmpty() -> call.json(200, obj("email" to u.email, "displayName" to u.displayName,
                "authProvider" to if (u.google) "google" else "password", "profilesCount" to u.configs.size.toString()))
            s == listOf("subscription") -> call.json(200, obj("subscription" to u.subscription, "limits" to u.limits))
            s == listOf("profiles") && get -> call.json(200, obj("profiles" to u.configs.map {
                obj("configId" to it.id, "name" to it.name, "status" to if (it.active) "active" else "paused", "dohHost" to "dns.filterhost.example")
            }))
            s == listOf("profiles") -> createProfile(u)
            s.size == 2 && s[0] == "profiles" && call.method == "DELETE" -> deleteProfile(u, c)
            s == listOf("notifications") -> notifications(u)
            s == listOf("notifications", "read") -> {
                val ids = body.strings("ids")?.toSet()
                u.notifications.filter { ids == null || it.id.toString() in ids }.forEach { it.read = true }
                ok("unread" to u.notifications.count { !it.read })
            }
            s == listOf("password") -> password(u)
            s == listOf("account", "delete") ->
                if (body.str("confirm") != "DELETE") fail(400, "Type DELETE to confirm.")
                else { web.deleteUser(u); ok() }
            s == listOf("routers", "auto-sync-ip") -> Routers(web, call, u).autoSync(body)
            c == null -> fail(404, "No such config.")
            s.size == 2 && s[0] == "devices" -> call.json(200, obj("devices" to c.links.map {
                obj("type" to it.type, "value" to it.value, "status" to it.status, "lastCheckedAt" to it.checkedAt)
            }))
            s.size >= 3 && s[0] == "devices" && s[2] == "rules" -> deviceRules(u, c, s.getOrNull(3))
            s.size == 3 && s[0] == "security" && s[2] == "incidents" -> call.json(200, obj("incidents" to
                c.incidents.asReversed().take(call.param("limit")?.toIntOrNull() ?: 20).map {
                    obj("id" to it.id.toString(), "place" to "device", "category" to it.category, "domain" to it.domain,
                        "deviceIdentity" to it.device, "channel" to "dns", "firstSeen" to it.firstSeen, "lastSeen" to it.lastSeen,
                        "count" to it.count.toString(), "acknowledged" to it.acknowledged, "serverCutStatus" to "blocked")
                }))
            s.size == 5 && s[0] == "security" && s[4] == "ack" -> {
                val incident = c.incidents.find { it.id.toString() == s[3] } ?: return fail(404, "Not found.")
                incident.acknowledged = true
                ok()
            }
            s.size == 2 && s[0] == "social" -> social(c)
            s.size >= 2 && s[0] == "youtube" -> youtube(c)
            s[0] == "routers" -> Routers(web, call, u).handle(c, s.drop(2))
            else -> fail(404, "Not found.")
        }
    }

    private fun createProfile(u: WebService.User) {
        val name = body.str("name").orEmpty().trim()
        if (name.isEmpty()) return fail(400, "Enter a name.")
        if (u.configs.size >= FREE.getValue("maxProfiles").toString().toInt()) return fail(403, "Your plan's profile limit is reached.")
        val c = WebService.Config(random(6), name)
        u.configs += c
        ok("configId" to c.id, "name" to c.name)
    }

    private fun deleteProfile(u: WebService.User, c: WebService.Config?) {
        if (c == null) return fail(404, "No such config.")
        if (u.configs.size == 1) return fail(400, "The last profile can't be deleted.")
        u.configs.remove(c)
        ok("deleted" to true, "nextConfigId" to u.configs.first().id)
    }

    private fun notifications(u: WebService.User) {
        val unreadOnly = call.param("unread") == "1"
        val list = u.notifications.asReversed().filter { !unreadOnly || !it.read }.take(call.param("limit")?.toIntOrNull() ?: 20)
        ok("unread" to u.notifications.count { !it.read }, "notifications" to list.map {
            obj("id" to it.id, "body" to it.body, "sender" to it.sender, "read" to it.read, "createdAt" to it.createdAt)
        })
    }

    private fun password(u: WebService.User) {
        val new = body.str("new").orEmpty()
        // An account made by Google sign-in has no password at first: its first one needs no current one.
        val first = u.hash.isEmpty()
        when {
            !first && !web.checkPassword(u, body.str("current").orEmpty()) -> fail(400, "The current password is wrong.")
            new.length < 8 -> fail(400, "The password needs at least 8 characters.")
            else -> { web.setPassword(u, new); ok("created" to first) }
        }
    }

    /**
     * Rules for the devices seen by the resolver: block or allow one domain, or cut a device off.
     * Setting one takes a Pro or Business subscription (403 otherwise, as the app expects).
     */
    private fun deviceRules(u: WebService.User, c: WebService.Config, ruleId: String?) {
        if (get) return call.json(200, obj(
            "devices" to devices(c),
            "rules" to c.deviceRules.map { obj("id" to it.id.toString(), "device_id" to it.deviceId.toString(), "action" to it.action, "domain" to it.domain) },
        ))
        if (call.method == "DELETE") {
            return if (c.deviceRules.removeIf { it.id.toString() == ruleId }) ok() else fail(404, "No such rule.")
        }
        if (u.subscription?.get("planSlug") !in setOf("pro", "business")) return fail(403, "Per-device control needs Pro or Business.")
        val d = c.devices.find { it.id == body.long("device_id") } ?: return fail(404, "No such device.")
        when (val action = body.str("action")) {
            "block_all", "unblock_all" -> {
                // Cutting a device off is a rule of its own, listed with the device's others.
                c.deviceRules.removeIf { it.deviceId == d.id && it.action == "block_all" }
                if (action == "block_all") c.deviceRules += WebService.DeviceRule(web.id(), d.id, action, "")
            }
            "block_domain", "allow_domain" -> {
                val domain = domainOf(body.str("domain").orEmpty()) ?: return fail(400, "Invalid domain.")
                c.deviceRules.removeIf { it.deviceId == d.id && it.domain == domain }
                c.deviceRules += WebService.DeviceRule(web.id(), d.id, action, domain)
            }
            else -> return fail(400, "Unknown action.")
        }
        ok()
    }

    private fun social(c: WebService.Config) {
        val services = web.table.social
        if (!get) {
            val wanted = body.strings("services").orEmpty()
            if (wanted.any { it !in services }) return fail(400, "Unknown service.")
            c.socialMaster = body.bool("master") == true
            c.social.apply { clear(); addAll(wanted) }
        }
        call.json(200, obj("ok" to true, "master" to c.socialMaster, "selected" to c.social.toList(),
            "services" to services.map { (id, domains) -> obj("id" to id, "name" to id.replaceFirstChar { it.uppercase() }, "domains" to obj("site" to domains)) }))
    }

    private fun youtube(c: WebService.Config) {
        val modes = listOf("off", "dns")
        when {
            get -> call.json(200, obj("mode" to c.ytMode, "available" to true, "relay" to false,
                "modes" to modes.map { obj("id" to it, "label" to it.uppercase()) }))
            s.getOrNull(2) == "auto" -> ok("mode" to c.ytMode, "basis" to if (c.routers.isEmpty()) "on-device" else "on-router", "relay" to false)
            body.str("mode") !in modes -> fail(400, "Unknown mode.")
            else -> { c.ytMode = body.str("mode")!!; ok("mode" to c.ytMode, "relay" to false) }
        }
    }

    companion object {
        fun label(d: WebService.Device) = "Device ${d.key.take(6)}"

        /** The devices the resolver has seen for [c], as the Devices tab and a router's report list them. */
        fun devices(c: WebService.Config) = c.devices.map { d ->
            obj("id" to d.id.toString(), "ip" to d.ip, "label" to label(d), "device_type" to "phone", "blocked" to c.isCutOff(d),
                "rules_count" to c.deviceRules.count { it.deviceId == d.id }.toString(), "block_all" to c.isCutOff(d),
                "queries_24h" to d.queries, "last_seen" to d.lastSeen)
        }
    }
}
