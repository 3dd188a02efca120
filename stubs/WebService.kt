// Stands in for the web service (api.service.example): accounts, session and CSRF cookies, Google sign-in, configs, their pages and form posts, and the JSON under api/.
package stubs

import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/** The service's whole state, in memory, and its answers. Calls run under one lock, which the DoH resolver shares. */
class WebService {
    class User(var email: String, var displayName: String, var salt: ByteArray, var hash: String) {
        val configs = mutableListOf<Config>()
        val notifications = mutableListOf<Notice>()
        /** The account's subscription as api/me/subscription answers it: none, as nothing is sold here (only a test sets one). */
        var subscription: Map<String, Any?>? = null
        /** The account's plan limits as api/me/subscription answers them: the free plan's (only a test sets others). */
        var limits: Map<String, Any?> = FREE
        /** Whether the account was made by Google sign-in, which then signs it in. */
        var google = false
    }

    class Notice(val id: Long, val body: String, val sender: String, var read: Boolean = false, val createdAt: String = now())

    class Rule(val id: Long, val action: String, val domain: String)
    class Link(val id: Long, val type: String, val value: String, var status: String, val checkedAt: String = now())
    class DeviceRule(val id: Long, val deviceId: Long, val action: String, val domain: String)
    class LogEntry(val id: Long, val domain: String, val type: String, val blocked: Boolean, val reason: String, val ms: Int, val at: Instant) {
        /** Blocked, allowed, or an error when the name could not be resolved. */
        val status get() = if (blocked) "blocked" else if (reason == "NXDOMAIN") "error" else "allowed"
    }

    class Device(val id: Long, val key: String, val ip: String, var queries: Long = 0, var lastDomain: String = "", var lastSeen: String = now()) {
        val domains = mutableSetOf<String>()
    }

    class Incident(val id: Long, val category: String, val domain: String, val device: String, val firstSeen: String = now(), var lastSeen: String = firstSeen, var count: Int = 1, var acknowledged: Boolean = false)

    class Router(val id: Long, var name: String, val method: String, var configId: String, var token: String, var wanIp: String = "") {
        var protection = true
        var networkBlocked = false
        var autoSync = true
        var ddnsHostname = ""
        var queued = 0
    }

    /** One filtering config (a "profile"), with its settings, rules and activity. */
    class Config(val id: String, var name: String) {
        var active = true
        var logsEnabled = true
        var retentionDays = 7
        val toggles = TOGGLES.toMutableMap()
        val blocklists = mutableSetOf("oisd", "adguard")
        val categories = mutableSetOf<String>()
        var socialMaster = false
        val social = mutableSetOf<String>()
        var ytMode = "off"
        val rules = mutableListOf<Rule>()
        val links = mutableListOf<Link>()
        val devices = mutableListOf<Device>()
        val deviceRules = mutableListOf<DeviceRule>()
        val logs = mutableListOf<LogEntry>()
        val incidents = mutableListOf<Incident>()
        val routers = mutableListOf<Router>()

        /** Whether [d] is cut off from the Internet: a block_all rule of its own. */
        fun isCutOff(d: Device) = deviceRules.any { it.deviceId == d.id && it.action == "block_all" }
    }

    val users = mutableMapOf<String, User>()
    private val sessions = mutableMapOf<String, String>()
    private val csrfTokens = mutableSetOf<String>()
    /** The release `api/app/latest` announces (name to code): the app's own version, so no update is offered unless a test sets a newer one. */
    var release = "1.1.80" to 93
    val table = DnsTable.load(StandIn.dir.resolve("dns-table.txt"))
    private var nextId = 1L

    fun id() = nextId++

    fun user(email: String): User? = synchronized(this) { users[email.trim().lowercase()] }

    fun configById(id: String): Config? = synchronized(this) { users.values.flatMap { it.configs }.find { it.id == id } }

    fun handle(call: Call) = synchronized(this) {
        val s = call.segments
        when {
            s == listOf("login") && call.method == "GET" -> loginPage(call)
            s == listOf("login") && call.method == "POST" -> login(call)
            s == listOf("register") && call.method == "POST" -> register(call)
            s == listOf("logout") && call.method == "POST" -> logout(call)
            s == listOf("auth", "google", "mobile") && call.method == "POST" -> googleMobile(call)
            s == listOf("app") -> signedIn(call)?.let { call.redirect("/app/${it.configs.first().id}/overview") } ?: call.redirect("/login")
            s == listOf("pricing") -> call.html(200, Pages.pricing())
            s == listOf("api", "app", "latest") -> call.json(200, obj(
                "version_name" to release.first, "version_code" to release.second,
                "apk_url" to "https://downloads.example/files/app-vpn.apk", "store_apk_url" to "https://downloads.example/files/app-store.apk",
                "apk_size" to 0, "min_android" to 26, "released_at" to now(),
            ))
            s.size >= 3 && s[0] == "app" -> configCall(call)
            s.size >= 2 && s[0] == "api" && s[1] == "me" -> MeApi(this, call).handle()
            else -> call.json(404, failure("not found"))
        }
    }

    // ── accounts and sessions ──────────────────────────────────────────────

    fun signedIn(call: Call): User? = call.cookies[SESSION]?.let { sessions[it] }?.let { users[it] }

    /** A POST is accepted only with a token this service issued, as `_csrf` or `x-csrf-token`. */
    fun csrfOk(call: Call) = listOfNotNull(call.field("_csrf"), call.header("x-csrf-token")).any { it in csrfTokens }

    /** A new CSRF token, issued as the CSRF cookie. */
    private fun issueCsrf(call: Call): String {
        val token = random(16)
        csrfTokens += token
        call.setCookie("$CSRF=$token; Path=/; Secure; Max-Age=86400; SameSite=Lax")
        return token
    }

    private fun loginPage(call: Call) {
        val token = issueCsrf(call)
        call.html(200, Pages.page("Sign in", """<meta name="csrf-token" content="$token">""",
            """<form method="post" action="/login"><input type="hidden" name="_csrf" value="$token">""" +
                """<input name="email"><input type="password" name="password"><button type="submit">OK</button></form>"""))
    }

    /** The sign-in page's alert, whose text the app shows. */
    private fun authFailure(call: Call, status: Int, message: String) = call.html(status, Pages.page("", "",
        """<div class="alert alert-error"><span class="alert-icon">⚠️</span><span>${esc(message)}</span></div>"""))

    private fun login(call: Call) {
        if (!csrfOk(call)) return authFailure(call, 403, "The page expired; try again.")
        val u = users[call.field("email").orEmpty().trim().lowercase()]
        if (u == null || hash(call.field("password").orEmpty(), u.salt) != u.hash) {
            return authFailure(call, 401, "Wrong email or password.")
        }
        openSession(call, u)
    }

    private fun register(call: Call) {
        if (!csrfOk(call)) return authFailure(call, 403, "The page expired; try again.")
        val email = call.field("email").orEmpty().trim().lowercase()
        val name = call.field("display_name").orEmpty().trim()
        val password = call.field("password").orEmpty()
        when {
            !EMAIL.matches(email) -> return authFailure(call, 400, "Invalid email address.")
            name.isEmpty() -> return authFailure(call, 400, "Enter your name.")
            password.length < 8 -> return authFailure(call, 400, "The password needs at least 8 characters.")
            email in users -> return authFailure(call, 409, "This email is already registered.")
        }
        val salt = randomBytes(16)
        openSession(call, newUser(email, name, salt, hash(password, salt)))
    }

    /** A new account with its first config; [hash] is empty for one that has no password. */
    private fun newUser(email: String, name: String, salt: ByteArray, hash: String) = User(email, name, salt, hash).also { u ->
        u.configs += Config(random(6), "Home")
        u.notifications += Notice(id(), "Welcome, ${u.displayName}!", "support")
        users[email] = u
    }

    /**
     * Google's native sign-in: the ID token's email signs in the account Google sign-in made, or
     * makes one without a password under the token's name; an account made with a password gets
     * 409 (its owner signs in with the password). The token is the Google stand-in's unsigned
     * one, so only its claims are read.
     */
    private fun googleMobile(call: Call) {
        val claims = runCatching {
            val payload = call.jsonBody.str("id_token").orEmpty().split('.')[1]
            Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(payload))).jsonObject
        }.getOrNull()
        val email = claims?.str("email")?.trim()?.lowercase()
        if (email == null || !EMAIL.matches(email)) return call.json(401, failure("Invalid Google sign-in."))
        val u = users[email] ?: newUser(email, claims.str("name")?.trim().orEmpty().ifEmpty { email.substringBefore('@') }, randomBytes(16), "")
            .also { it.google = true }
        if (!u.google) return call.json(409, obj("ok" to false, "needs_link" to true, "email" to email))
        issueCsrf(call)
        startSession(call, u)
        call.json(200, obj("ok" to true, "email" to email))
    }

    private fun openSession(call: Call, u: User) {
        startSession(call, u)
        call.redirect("/app/${u.configs.first().id}/overview")
    }

    private fun startSession(call: Call, u: User) {
        val sid = random(24)
        sessions[sid] = u.email
        call.setCookie("$SESSION=$sid; Path=/; Secure; HttpOnly; Max-Age=2592000; SameSite=Lax")
    }

    private fun logout(call: Call) {
        if (!csrfOk(call)) return call.json(403, failure("csrf"))
        call.cookies[SESSION]?.let { sessions.remove(it) }
        call.setCookie("$SESSION=; Path=/; Secure; HttpOnly; Max-Age=0")
        call.redirect("/login")
    }

    fun checkPassword(u: User, password: String) = hash(password, u.salt) == u.hash

    fun setPassword(u: User, password: String) {
        u.salt = randomBytes(16)
        u.hash = hash(password, u.salt)
    }

    fun deleteUser(u: User) {
        users.remove(u.email)
        sessions.values.removeAll { it == u.email }
    }

    // ── one config's pages and forms ───────────────────────────────────────

    private fun configCall(call: Call) {
        val u = signedIn(call) ?: return if (call.method == "GET") call.redirect("/login") else call.json(401, failure("unauthorized"))
        val c = u.configs.find { it.id == call.segments[1] } ?: return call.json(404, failure("No such config."))
        val rest = call.segments.drop(2)
        if (call.method == "GET") return when (rest) {
            listOf("status") -> call.json(200, status(c))
            listOf("logs") -> if (call.param("format") == "json") call.json(200, logsJson(c, call)) else call.html(200, Pages.logs(c, logs(c, call)))
            listOf("overview") -> call.html(200, Pages.overview(u, c))
            listOf("devices") -> call.html(200, Pages.devices(c))
            listOf("setup") -> call.html(200, Pages.setup(c, call.remoteIp))
            listOf("settings") -> call.html(200, Pages.settings(c))
            listOf("security"), listOf("privacy"), listOf("parental") -> call.html(200, Pages.protection(c, rest[0], table))
            listOf("allowlist") -> call.html(200, Pages.rules(c, "allow"))
            listOf("denylist") -> call.html(200, Pages.rules(c, "deny"))
            else -> call.json(404, failure("not found"))
        }
        if (!csrfOk(call)) return call.json(403, failure("csrf"))
        val forms = ConfigForms(this, call, c)
        val error = forms.post(rest)
        when {
            forms.answered -> Unit
            error == null -> call.redirect("/app/${c.id}/${rest[0]}")
            else -> call.json(error.first, failure(error.second))
        }
    }

    fun status(c: Config) = obj(
        "configId" to c.id, "status" to if (c.active) "active" else "paused",
        "links" to c.links.map { obj("type" to it.type, "value" to it.value, "status" to it.status, "last_checked_at" to it.checkedAt) },
        "activity" to obj("blocked" to c.logs.count { it.blocked }.toString(), "total" to c.logs.size.toString()),
        "dohHost" to "dns.filterhost.example",
    )

    /** The config's log rows within its retention, newest first, filtered by `status` and `q`. */
    fun logs(c: Config, call: Call): List<LogEntry> {
        val since = Instant.now().minus(c.retentionDays.toLong(), ChronoUnit.DAYS)
        c.logs.removeAll { it.at.isBefore(since) }
        val status = call.param("status")?.lowercase()
        val q = call.param("q")?.lowercase()
        return c.logs.asReversed().filter { e ->
            (status == null || status == e.status) && (q.isNullOrBlank() || q in e.domain)
        }.take(200)
    }

    private fun logsJson(c: Config, call: Call) = obj(
        "config_id" to c.id, "profile_name" to c.name,
        "logs" to logs(c, call).map {
            obj("id" to it.id, "domain" to it.domain, "query_type" to it.type, "status" to it.status,
                "reason" to it.reason, "response_ms" to it.ms, "created_at" to it.at.truncatedTo(ChronoUnit.SECONDS).toString())
        },
    )

    /** Records one DNS query in [c]'s activity: its log (when logging is on and kept) and the asking device. */
    fun record(c: Config, devKey: String, ip: String, domain: String, type: String, blocked: Boolean, reason: String, ms: Int) {
        val d = device(c, devKey, ip)
        d.queries++
        d.domains += domain
        d.lastDomain = domain
        d.lastSeen = now()
        if (c.logsEnabled && c.retentionDays > 0) c.logs += LogEntry(id(), domain, type, blocked, reason, ms, Instant.now())
    }

    fun device(c: Config, key: String, ip: String): Device =
        c.devices.find { it.key == key } ?: Device(id(), key, ip).also { c.devices += it }

    fun incident(c: Config, category: String, domain: String, device: String) {
        val open = c.incidents.find { it.domain == domain && it.category == category && !it.acknowledged }
        if (open != null) {
            open.count++
            open.lastSeen = now()
        } else {
            c.incidents += Incident(id(), category, domain, device)
        }
    }

    companion object {
        const val SESSION = "__Host-adblock-vip.sid"
        const val CSRF = "__Host-csrf"
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val rnd = SecureRandom()

        /** Switches of the security, privacy and parental pages, with their starting values. */
        val TOGGLES = mapOf(
            "threat_intelligence" to true, "malware" to true, "phishing" to true, "cryptojacking" to true,
            "dns_rebinding" to true, "idn_homographs" to true, "typo_squatting" to true,
            "native_tracking" to true, "disguised_tracking" to true, "affiliate_tracking" to true, "yt_fb_ads" to false,
            "play_safe" to true, "banking_safe" to true, "carrier_services" to false, "oem_services" to false,
            "safe_search" to false, "youtube_restricted" to false, "block_bypass" to false,
        )
        val PAGE_TOGGLES = mapOf(
            "security" to TOGGLES.keys.take(7), "privacy" to TOGGLES.keys.drop(7).take(8), "parental" to TOGGLES.keys.drop(15),
        )

        /** The free plan's limits, which every account starts with (nothing is ever paid). */
        val FREE = mapOf("maxProfiles" to "3", "maxLinks" to "2", "retentionDays" to "30",
            "customRules" to true, "youtubeAds" to false, "facebookAds" to false, "prioritySupport" to false)

        /** False for loopback, private and link-local addresses, which can't be bound as a network. */
        fun isPublic(ip: String) =
            !Regex("^(127\\.|10\\.|192\\.168\\.|172\\.(1[6-9]|2\\d|3[01])\\.|169\\.254\\.|0\\.|0:0:0:0:0:0:0:1|::1|f[cd]|fe80)").containsMatchIn(ip)

        fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
        fun randomBytes(n: Int) = ByteArray(n).also { rnd.nextBytes(it) }
        fun random(bytes: Int) = randomBytes(bytes).joinToString("") { "%02x".format(it) }
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

        fun hash(password: String, salt: ByteArray): String =
            SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, 10_000, 256))
                .encoded.joinToString("") { "%02x".format(it) }

        /** A domain as a rule holds it: lower case, without scheme, path, port or `*.`; null if not a name. */
        fun domainOf(raw: String): String? {
            val d = raw.trim().lowercase().substringAfter("://").substringBefore('/').substringBefore(':').removePrefix("*.").trimEnd('.')
            return d.takeIf { Regex("([a-z0-9-]+\\.)+[a-z0-9-]+").matches(it) }
        }
    }
}
