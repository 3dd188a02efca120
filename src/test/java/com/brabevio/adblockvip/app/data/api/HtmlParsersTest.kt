/*
 * Checks the page parsers on hand-written HTML snippets: HtmlParsers, HtmlSettingsParsers,
 * SetupParsers and PricingParsers are called directly, each on its own string, and the objects
 * they return are compared field by field. No test shares state with another and none needs an
 * Android runtime, so each can be read alone. Together they cover duplicates, missing or
 * placeholder cells, unchecked or absent checkboxes, and the defaults the parsers fall back to.
 */
package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.LinkStatus
import com.brabevio.adblockvip.app.domain.LinkType
import com.brabevio.adblockvip.app.domain.ProtectionStatus
import com.brabevio.adblockvip.app.domain.QueryLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The HTML parsers on pages shaped as the web service renders them. */
class HtmlParsersTest {

    @Test
    fun overviewGivesEachProfileOnceAndTheActiveOnesState() {
        // The third option repeats the first id, so a list of two ids means repeats are dropped
        // and the first entry's name is kept. That name also shows the &amp; entity decoded.
        val html = """
            <select><option value="/app/aaaaaaaaaaaa/overview" selected>Home &amp; Kids</option>
            <option value="/app/bbbbbbbbbbbb/overview">Office</option>
            <option value="/app/aaaaaaaaaaaa/overview">Again</option></select>
            <span class="protection-state paused">Paused</span>
        """.trimIndent()
        // Only the profile whose id equals activeId takes its status from the protection-state
        // span, which reads "paused" here. Every other profile is expected to come back ACTIVE.
        val profiles = HtmlParsers.parseProfiles(html, activeId = "aaaaaaaaaaaa")
        assertEquals(listOf("aaaaaaaaaaaa", "bbbbbbbbbbbb"), profiles.map { it.configId })
        assertEquals("Home & Kids", profiles[0].name)
        assertEquals(ProtectionStatus.PAUSED, profiles[0].status)
        assertEquals(ProtectionStatus.ACTIVE, profiles[1].status)
        // A page with no protection-state span at all is read as PAUSED, not as ACTIVE.
        assertEquals(ProtectionStatus.PAUSED, HtmlParsers.parseProtectionState("<p>no state</p>"))
    }

    @Test
    fun devicesTableReadsBothLayoutsAndTheBlockedClass() {
        // The two rows use different cell layouts. In the first, the IP is the second cell. In the
        // second, an extra cell comes before the IP. The third row has a single cell and must be
        // skipped.
        val html = """
            <table class="x data-table"><thead><tr><th>h</th></tr></thead><tbody>
            <tr class="is-blocked"><td><b>Laptop</b><small>laptop.local · 42 domains</small></td>
              <td><code>192.0.2.10</code></td><td>ads.example</td><td>1,234</td><td>42</td><td>5 min</td></tr>
            <tr><td><b>Phone</b><small>phone.local · 7 domains</small></td><td>x</td>
              <td><code>—</code></td><td>news.example</td><td>12</td><td>now</td><td>y</td></tr>
            <tr data-x="1"><td>skipped</td></tr>
            </tbody></table>
        """.trimIndent()
        // Of the three rows, only the two full ones become devices.
        val devices = HtmlParsers.parseDevices(html)
        assertEquals(2, devices.size)
        with(devices[0]) {
            // "1,234" must come out as 1234, so the thousands comma is removed before the number
            // is read. isBlocked comes from the row's is-blocked class.
            assertEquals("Laptop", label); assertEquals("192.0.2.10", ip)
            assertEquals(1234L, queries); assertEquals(42L, uniqueDomains); assertTrue(isBlocked)
        }
        with(devices[1]) {
            // The "—" placeholder in the code cell gives an empty IP. The 7 can only come from the
            // "7 domains" text in the small tag, because no cell of that row holds 7.
            assertEquals("", ip); assertEquals(7L, uniqueDomains); assertFalse(isBlocked)
        }
        // A table with an empty tbody gives an empty list, not an error.
        assertTrue(HtmlParsers.parseDevices("<table class=\"data-table\"><tbody></tbody></table>").isEmpty())
    }

    @Test
    fun ruleRowsNeedADomainAndADeleteAction() {
        // The second row's delete path has "x" where the id should be, so that row must be
        // dropped.
        val html = """
            <div class="rule-row"><b>ads.example.com</b><form method="post" action="/app/aaaaaaaaaaaa/rules/17/delete"><button>x</button></form>
            </div>
            <div class="rule-row"><b>no-id.example</b><form method="post" action="/app/aaaaaaaaaaaa/rules/x/delete"></form>
            </div>
        """.trimIndent()
        // The action isn't read from the page; it is the DENY passed in. The id, 17, is taken from
        // the delete form's path.
        val rules = HtmlSettingsParsers.parseRules(html, CustomRule.RuleAction.DENY)
        assertEquals(listOf(CustomRule(17, CustomRule.RuleAction.DENY, "ads.example.com")), rules)
    }

    @Test
    fun setupPageGivesPublicIpAndLinkRows() {
        // The public IP sits in the detected-ip div. Each link row is typed by its icon, given a
        // status by its status-tag class, and given an id by its delete form's path.
        val html = """
            <div class="detected-ip">Your IP <strong dir="ltr">203.0.113.5</strong></div>
            <div class="link-list">
            <div><span class="link-icon">⌁</span> <b>home.ddns.example</b> <span class="status-tag allowed">ok</span> <small>router</small> <form action="/app/aaaaaaaaaaaa/network/5/delete" method="post"></form></div>
            <div><span class="link-icon">@</span> <b>198.51.100.7</b> <span class="status-tag pending">wait</span> <form action="/app/aaaaaaaaaaaa/network/6/delete" method="post"></form></div>
            </div>
        """.trimIndent()
        val ip = SetupParsers.parseDetectedIp(html)!!
        assertEquals("203.0.113.5", ip.address)
        // With no disabled submit button on the page, the IP counts as public.
        assertTrue(ip.isPublic)
        // The replace only matches because trimIndent left "</div>" and the link-list div on
        // adjacent lines. If nothing matched, the page would be unchanged and the next assertion
        // would fail.
        val disabled = html.replace("</div>\n<div class=\"link-list\">", "</div><button type=\"submit\" disabled>x</button>\n<div class=\"link-list\">")
        // A disabled submit button after the IP makes the same address count as not public.
        assertFalse(SetupParsers.parseDetectedIp(disabled)!!.isPublic)
        val links = SetupParsers.parseLinks(html)
        assertEquals(listOf(5L, 6L), links.map { it.id })
        // The ⌁ icon maps to DDNS and the "allowed" status tag maps to VERIFIED. In the next row,
        // @ maps to PUBLIC_IP and "pending" maps to PENDING.
        assertEquals(LinkType.DDNS, links[0].type)
        assertEquals(LinkStatus.VERIFIED, links[0].status)
        assertEquals(LinkType.PUBLIC_IP, links[1].type)
        assertEquals(LinkStatus.PENDING, links[1].status)
    }

    @Test
    fun settingsAndProtectionTogglesFollowTheirDefaults() {
        // The name comes from the text input and the retention from the selected option's value,
        // 30. An unchecked "active" box reads false and a checked "logs_enabled" box reads true.
        val settings = HtmlSettingsParsers.parseProfileSettings(
            """<input type="text" name="name" value="Home"><select><option value="30" selected></option></select>
               <input type="checkbox" name="active"><input type="checkbox" name="logs_enabled" checked>"""
        )
        assertEquals("Home", settings.name)
        assertEquals(30, settings.retentionDays)
        assertFalse(settings.isActive)
        assertTrue(settings.logsEnabled)

        // Boxes that are present but unchecked read false, as malware does. Boxes that are absent
        // take defaults: phishing comes back true and youtubeRestricted false.
        val protection = HtmlSettingsParsers.parseProtectionSettings(
            """<input type="checkbox" name="malware">
               <input type="checkbox" name="safe_search" checked>
               <input type="checkbox" name="blocklists" value="oisd" checked>
               <input type="checkbox" name="blocklists" value="other">"""
        )
        assertFalse(protection.malware)
        assertTrue(protection.phishing)
        assertTrue(protection.safeSearch)
        assertFalse(protection.youtubeRestricted)
        // Only checked blocklists boxes count, so "other" is left out.
        assertEquals(listOf("oisd"), protection.blocklists)
    }

    @Test
    fun logsReadTheTableThenTheCards() {
        // Each table row gives the domain from the second cell, the record type from the code
        // cell, and the result word from the fourth cell. "12 ms" becomes responseMs 12.
        val table = """<table><tbody><tr><td>10:00</td><td>ads.example</td><td><code>A</code></td><td>محظور</td><td>list</td><td>12 ms</td></tr>
            <tr><td>10:01</td><td>ok.example</td><td><code>AAAA</code></td><td>مسموح</td><td>-</td><td>3 ms</td></tr></tbody></table>"""
        val logs = HtmlSettingsParsers.parseLogs(table)
        assertEquals(listOf("ads.example", "ok.example"), logs.map { it.domain })
        assertEquals(12, logs[0].responseMs)
        assertEquals(QueryLog.LogResult.BLOCKED, logs[0].result)
        assertEquals(QueryLog.LogResult.ALLOWED, logs[1].result)
        // Rows without a table are read as ab-row cards instead. The domain comes from the b tag
        // and the result from the ab-pill span.
        val cards = HtmlSettingsParsers.parseLogs(
            """<div class="ab-row"><b>cdn.example</b> الوقت: 10:02 النوع: <span>A</span> الاستجابة: 8 ms <span class="ab-pill x">محظور</span><small>reason</small></div>"""
        )
        assertEquals(listOf("cdn.example"), cards.map { it.domain })
        // The card's pill holds the same word as the first table row, so both must map to the same
        // result, BLOCKED.
        assertEquals(logs[0].result, cards[0].result)
        // The pill decides, even when the reason names the other result.
        val allowed = HtmlSettingsParsers.parseLogs(
            """<div class="ab-row"><b>cdn.example</b> <span class="ab-pill x">مسموح</span><small>كان محظور</small></div>"""
        )
        assertEquals(QueryLog.LogResult.ALLOWED, allowed.single().result)
    }

    /**
     * Each plan-card div becomes one plan, keyed by data-plan-slug. now = 42L is passed in as the
     * parse time.
     */
    @Test
    fun pricingCardsBecomePlans() {
        val html = """
            <div class="plan-card plan-featured" data-plan-slug="pro" data-m-egp="200" data-y-egp="2000">
              <h3>Pro</h3><p class="plan-desc">All devices</p><span class="amount">200</span><span class="cur">EGP</span>
              <ul><li><span class="ck">✓</span><span>Block ads</span></li></ul>
              <div><span>Profiles</span><b>5</b></div><span class="xtag">YouTube</span>
            </div>
            <div class="plan-card" data-plan-slug="basic" data-m-egp="100" data-y-egp="1000"><h3>Basic</h3><span class="amount">100</span></div>
        """.trimIndent()
        assertTrue(PricingParsers.hasPlans(html))
        // featured comes from the plan-featured class, and maxProfiles from the bold number in the
        // Profiles row. youtubeAds comes from the YouTube xtag. The basic card, which has only a
        // heading and an amount, must still give a plan.
        val plans = PricingParsers.parsePlans(html, now = 42L)
        val pro = plans.first { it.slug == "pro" }
        assertEquals(200.0, pro.priceMonthly, 0.0)
        assertTrue(pro.featured)
        assertEquals(5, pro.maxProfiles)
        assertTrue(pro.youtubeAds)
        assertTrue(plans.any { it.slug == "basic" })
    }
}
