// Stands in for the web service's HTML pages (overview, devices, setup, settings, security/privacy/parental, allow/deny lists, logs, pricing), rendered from its state.
package stubs

import stubs.WebService.Companion.FREE
import stubs.WebService.Companion.PAGE_TOGGLES
import stubs.WebService.Companion.esc

/** Markup in the shapes the app's parsers read (HtmlParsers, HtmlSettingsParsers, SetupParsers, PricingParsers). */
object Pages {
    private class Plan(val slug: String, val title: String, val monthly: Int, val profiles: String, val links: String, val logDays: String)

    /** The plans the pricing page offers; none can be bought here. */
    private val PLANS = listOf(
        Plan("basic", "Basic", 100, "1", "2", "30"),
        Plan("pro", "Pro", 200, "5", "10", "90"),
        Plan("business", "Business", 500, "Unlimited", "Unlimited", "365"),
    )

    fun page(title: String, head: String, body: String) =
        """<!doctype html><html lang="ar" dir="rtl"><head><meta charset="utf-8">$head<title>${esc(title)}</title></head><body>$body</body></html>"""

    private fun configPage(c: WebService.Config, title: String, body: String) =
        page(title, "", """<nav><a href="/app/${c.id}/overview">${esc(c.name)}</a></nav><main>$body</main>""")

    private fun box(name: String, on: Boolean, value: String? = null) =
        """<label><input type="checkbox" name="$name"${value?.let { " value=\"$it\"" } ?: ""}${if (on) " checked" else ""}> ${value ?: name}</label>"""

    fun overview(u: WebService.User, c: WebService.Config) = configPage(c, "Overview",
        """<select id="profile-switch">${u.configs.joinToString("") {
            """<option value="/app/${it.id}/overview"${if (it === c) " selected" else ""}>${esc(it.name)}</option>"""
        }}</select><span class="protection-state ${if (c.active) "active" else "paused"}">${if (c.active) "on" else "paused"}</span>""" +
            """<p>${c.logs.count { it.blocked }} / ${c.logs.size}</p>""")

    fun devices(c: WebService.Config) = configPage(c, "Devices",
        """<table class="data-table"><thead><tr><th>Device</th><th>IP</th><th>Last</th><th>Queries</th><th>Domains</th><th>Seen</th></tr></thead><tbody>""" +
            c.devices.joinToString("") { d ->
                """<tr${if (c.isCutOff(d)) " class=\"is-blocked\"" else ""}><td><b>${esc(MeApi.label(d))}</b><small>${esc(d.key)} · ${d.domains.size} domains</small></td>""" +
                    """<td><code>${d.ip}</code></td><td>${esc(d.lastDomain)}</td><td>${d.queries}</td><td>${d.domains.size}</td><td>${d.lastSeen}</td></tr>"""
            } + "</tbody></table>")

    fun setup(c: WebService.Config, ip: String) = configPage(c, "Setup",
        """<div class="detected-ip">IP: <strong dir="ltr">$ip</strong></div>""" +
            """<form method="post" action="/app/${c.id}/network/ip"><button type="submit"${if (!WebService.isPublic(ip)) " disabled" else ""}>Link</button></form>""" +
            """<div class="link-list">""" + c.links.joinToString("") { l ->
                val tag = when (l.status) { "verified" -> "allowed"; "pending" -> "pending"; else -> "blocked" }
                """<div><span class="link-icon">${if (l.type == "ddns") "⌁" else "◉"}</span> <b>${esc(l.value)}</b> <span class="status-tag $tag">${l.status}</span> """ +
                    """<small>${l.checkedAt}</small><form method="post" action="/app/${c.id}/network/${l.id}/delete"><button>×</button></form></div>"""
            } + "</div>")

    fun settings(c: WebService.Config): String {
        val cap = FREE.getValue("retentionDays").toString().toInt()
        return configPage(c, "Settings", """<form method="post" action="/app/${c.id}/settings"><input type="text" name="name" value="${esc(c.name)}">""" +
            """<select name="retention_days">${listOf(0, 1, 7, 30).filter { it <= cap }.joinToString("") {
                """<option value="$it"${if (it == c.retentionDays) " selected" else ""}>$it</option>"""
            }}</select><small>الحد الأقصى لخطتك: $cap يوم</small>""" +
            box("active", c.active) + box("logs_enabled", c.logsEnabled) + "</form>")
    }

    /** One of the security, privacy and parental panes: its switches, and its lists where it has them. */
    fun protection(c: WebService.Config, pane: String, table: DnsTable) = configPage(c, pane,
        """<form method="post" action="/app/${c.id}/$pane">""" + PAGE_TOGGLES.getValue(pane).joinToString("") { box(it, c.toggles.getValue(it)) } +
            when (pane) {
                "privacy" -> table.blocklists.keys.joinToString("") { box("blocklists", it in c.blocklists, it) }
                "parental" -> table.categories.keys.joinToString("") { box("categories", it in c.categories, it) }
                else -> ""
            } + "</form>")

    fun rules(c: WebService.Config, action: String) = configPage(c, action,
        c.rules.filter { it.action == action }.joinToString("") {
            """<div class="rule-row"><b>${esc(it.domain)}</b><form method="post" action="/app/${c.id}/rules/${it.id}/delete"><button>×</button></form></div>"""
        })

    fun logs(c: WebService.Config, rows: List<WebService.LogEntry>) = configPage(c, "Logs", "<table><tbody>" + rows.joinToString("") {
        """<tr><td>${it.at}</td><td>${esc(it.domain)}</td><td><code>${it.type}</code></td><td>${mapOf("blocked" to "محظور", "allowed" to "مسموح").getOrDefault(it.status, "خطأ")}</td>""" +
            """<td>${esc(it.reason)}</td><td>${it.ms} ms</td></tr>"""
    } + "</tbody></table>")

    fun pricing() = page("Pricing", "", PLANS.joinToString("") { p ->
        """<div class="plan-card${if (p.slug == "pro") " plan-featured" else ""}" data-plan-slug="${p.slug}" data-m-egp="${p.monthly}" data-y-egp="${p.monthly * 10}">""" +
            """<h3>${p.title}</h3><span class="amount">${p.monthly}</span><span class="cur">EGP</span><ul>""" +
            """<div><span>Profiles</span><b>${p.profiles}</b></div><div><span>Networks</span><b>${p.links}</b></div>""" +
            """<div><span>Logs</span><b>${p.logDays}</b></div></ul></div>"""
    })
}
