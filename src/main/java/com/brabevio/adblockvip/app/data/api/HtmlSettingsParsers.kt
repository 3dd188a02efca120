package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.LinkStatus
import com.brabevio.adblockvip.app.domain.LinkType
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.PlanLimits
import com.brabevio.adblockvip.app.domain.ProfileSettings
import com.brabevio.adblockvip.app.domain.ProtectionSettings
import com.brabevio.adblockvip.app.domain.QueryLog

/**
 * Parsers for the panel's settings, rules, network-links and logs HTML pages.
 * Shared fragment patterns and helpers come from [HtmlParsers].
 */
object HtmlSettingsParsers {
    private const val CONFIG_ID = "[a-f0-9]{12}"

    // Dashboard logs table: one match per `<tr>` row.
    private val LOG_ROW = Regex("<tr[^>]*>(.*?)</tr>", setOf(RegexOption.DOT_MATCHES_ALL))

    // Card-list logs view.
    //   • Outer block: `<div class="ab-row">…</div>` ending before the next row,
    //     the `<p class="ab-note">` footer, a closing `</div>` or the end of input,
    //     so the last row doesn't swallow the footer markup.
    //   • Inner facts: `<b>domain</b>`, the `الوقت:`/`النوع:`/`الاستجابة:` lines,
    //     the pill inside `<span class="ab-pill …">`, and an optional `<small>` reason.
    private val PWA_ROW = Regex(
        "<div class=\"ab-row\">(.*?)</div>\\s*(?=(?:<div class=\"ab-row\">|<p class=\"ab-note\">|</div>|\\Z))",
        setOf(RegexOption.DOT_MATCHES_ALL),
    )
    private val DOMAIN_PWA = Regex("<b[^>]*>(.*?)</b>", setOf(RegexOption.DOT_MATCHES_ALL))
    /**
     * The capture stops at the first `<` or newline, so only the text before the next tag is kept.
     */
    private val TIME_PWA = Regex("الوقت:\\s*([^<\\n]+)")
    /**
     * An opening span right after the label is skipped, so the captured text is the span's
     * content.
     */
    private val TYPE_PWA = Regex("النوع:\\s*(?:<span[^>]*>)?([^<\\n]+)")
    private val MS_PWA = Regex("الاستجابة:\\s*(\\d+)\\s*ms")
    /**
     * The match is lazy and ends at the first `</span>`, so a nested span cuts the pill text
     * short.
     */
    private val PILL_PWA = Regex("<span class=\"ab-pill[^\"]*\">(.*?)</span>")
    private val REASON_PWA = Regex("<small[^>]*>(.*?)</small>")

    /**
     * This takes the first run of digits followed by `ms`. For example, `12 ms` gives 12, and
     * digits too large for an Int give null.
     */
    private val MS = Regex("(\\d+)\\s*ms")

    private fun extractMs(s: String): Int? = MS.find(s)?.groupValues?.get(1)?.toIntOrNull()

    /**
     * A string containing neither word, including an empty one, maps to ERROR.
     */
    private fun parseLogResult(statusBlock: String): QueryLog.LogResult = when {
        statusBlock.contains("محظور") -> QueryLog.LogResult.BLOCKED
        statusBlock.contains("مسموح") -> QueryLog.LogResult.ALLOWED
        else -> QueryLog.LogResult.ERROR
    }

    // A toggle is on when its `<input>` tag carries the `checked` attribute.
    //   • CHECKBOX — accepts either `/>` or `>` as the tag end. Two groups span the
    //     attributes on either side of `name="…"`; both are searched for `checked`
    //     so the attribute counts wherever it appears in the tag.
    private val CHECKBOX = Regex(
        "<input\\s+([^>]*?)name=\"([a-zA-Z_0-9]+)\"([^>]*?)(?:/>|>)",
        setOf(RegexOption.DOT_MATCHES_ALL),
    )
    /**
     * The word boundaries stop `unchecked` from counting as `checked`.
     */
    private val CHECKED = Regex("\\bchecked\\b")

    // Multi-value fields: one name repeats across several checkbox inputs. Each
    // match is a checked input's name and its non-empty value; inputs without
    // `checked` (such as a `value="0"` fallback) don't match.
    private val MULTI_CHECKED = Regex(
        "name=\"([a-zA-Z_0-9]+)\"[^>]*?value=\"([^\"]+)\"[^>]*?\\bchecked\\b",
        setOf(RegexOption.DOT_MATCHES_ALL),
    )

    // `<input name="…" value="…">` pairs, name before value.
    private val INPUT_VALUE = Regex("<input[^>]*name=\"(\\w+)\"[^>]*value=\"([^\"]*)\"")
    /**
     * Only a bare `selected>` right after a numeric value matches. `selected="selected"` does not,
     * so the page falls back to 7 days.
     */
    private val SELECTED_OPTION = Regex("<option value=\"(\\d+)\"\\s+selected>")

    /**
     * Maps every `<input name="…">` matched by [CHECKBOX] to whether its tag
     * carries `checked`. Keys not present in the markup are absent from the map.
     */
    fun parseToggles(markup: String): Map<String, Boolean> =
        CHECKBOX.findAll(markup).associate { m ->
            val before = m.groupValues[1]
            // With a repeated name, the last matching input in document order decides the value.
            val after = m.groupValues[3]
            m.groupValues[2] to CHECKED.containsMatchIn(before + after)
        }

    // Plan limits are read from the settings page: the retention cap appears in a
    // line like "الحد الأقصى لخطتك: N يوم", and a page that states
    // "قائمة الحظر ميزة مدفوعة" has the paid features turned off.
    private val RETENTION_CAP = Regex("الحد الأقصى لخطتك:\\s*(\\d+)\\s*يوم")

    // One custom rule per `rule-row` div, ending with its delete form.
    private val RULE_ROW = Regex(
        "<div class=\"rule-row\">(.*?)</form>\\s*</div>",
        setOf(RegexOption.DOT_MATCHES_ALL),
    )
    // The rule id is taken from the delete form's action URL.
    private val RULE_DELETE_ACTION = Regex("/rules/(\\d+)/delete")

    // One network link per row starting with the `link-icon` span and ending with its delete form.
    private val LINK_ROW = Regex(
        "<div><span class=\"link-icon\">.*?</form>\\s*</div>",
        setOf(RegexOption.DOT_MATCHES_ALL),
    )
    // The link id is taken from the delete form's action URL; a row without it is skipped.
    private val LINK_DELETE_ACTION = Regex("/network/(\\d+)/delete")
    // State class of the row's `status-tag` span.
    private val STATUS_TAG = Regex("<span class=\"status-tag\\s+([a-z]+)")

    // Flash banner rendered after a form post:
    //   <div class="alert alert-success …">…message…</div>
    private val FLASH_DIV = Regex(
        "<div class=\"alert alert-(success|error)[^\"]*\"[^>]*>(.*?)</div>",
        setOf(RegexOption.DOT_MATCHES_ALL),
    )

    data class Flash(val isSuccess: Boolean, val message: String)

    /**
     * Parses the flash banner: `alert-success` maps to a successful [Flash], and
     * the message is the trimmed, entity-unescaped text of the banner. Returns the
     * first banner with a non-empty message, or `null` when there is none.
     */
    fun parseFlash(html: String): Flash? {
        // The body stops at the first `</div>`, so a nested div ends the message early.
        for (m in FLASH_DIV.findAll(html)) {
            val type = m.groupValues[1]
            val body = m.groupValues[2]
            // Take the text between the first `</span>` and the dismiss `<button`.
            val msgRaw = body.substringAfter("</span>", body)
            val msgSection = msgRaw.substringBefore("<button", msgRaw)
            val text = HtmlParsers.unescapeEntities(HtmlParsers.stripTags(msgSection)).trim()
            // Banners whose text is empty are passed over and the next one is tried.
            if (text.isNotEmpty()) return Flash(type == "success", text)
        }
        return null
    }

    /**
     * Parses the custom-rules page into a list of [CustomRule] using [action]
     * for every produced row. Returns rows in document order.
     *
     * Each row carries the rule id via the delete-action URL and the rule text
     * via the `<b>` element. Rows missing either are skipped.
     */
    fun parseRules(html: String, action: CustomRule.RuleAction): List<CustomRule> =
        RULE_ROW.findAll(html).mapNotNull { m ->
            val row = m.groupValues[1]
            // An id too large for a Long gives null and the row is skipped.
            val id = RULE_DELETE_ACTION.find(row)?.groupValues?.get(1)?.toLongOrNull()
                ?: return@mapNotNull null
            val value = HtmlParsers.BOLD.find(row)?.groupValues?.get(1)
                ?.let { HtmlParsers.unescapeEntities(it).trim() }
                ?: return@mapNotNull null
            CustomRule(id, action, value)
        }.toList()

    /**
     * Parses the network page rows into [NetworkLink]. A row with the "⌁" icon is
     * a DDNS link, otherwise a public IP; the host comes from `<b>`, the status from
     * the `status-tag` class (`allowed`, `blocked`, anything else pending) and an
     * optional note from `<small>`. Rows missing the delete path or host are skipped.
     */
    fun parseLinks(html: String): List<NetworkLink> =
        LINK_ROW.findAll(html).mapNotNull(linkRowMapper).toList()

    /** One network-link row of [parseLinks]; null when the delete path or host is missing. */
    internal val linkRowMapper: (MatchResult) -> NetworkLink? = mapNotNull@{ m ->
            val row = m.groupValues[0]
            // The row is the whole match because LINK_ROW has no capture group, so the icon span
            // is included for the DDNS check.
            val id = LINK_DELETE_ACTION.find(row)?.groupValues?.get(1)?.toLongOrNull()
                ?: return@mapNotNull null
            val host = HtmlParsers.BOLD.find(row)?.groupValues?.get(1)
                ?.let { HtmlParsers.unescapeEntities(it).trim() }
                ?: return@mapNotNull null
            // The icon is looked for anywhere in the row, including the host and note text.
            val type = if (row.contains("\u2301")) LinkType.DDNS else LinkType.PUBLIC_IP
            // A row without a `status-tag` span counts as PENDING.
            val status = when (STATUS_TAG.find(row)?.groupValues?.get(1)) {
                "allowed" -> LinkStatus.VERIFIED
                "blocked" -> LinkStatus.MISMATCH
                else -> LinkStatus.PENDING
            }
            val note = HtmlParsers.SMALL.find(row)?.groupValues?.get(1)
                ?.let { HtmlParsers.unescapeEntities(it).trim() }
            NetworkLink(id, type, host, status, null, note)
        }

    /**
     * Parses the logs page into [QueryLog] rows. The `<tbody>` table is tried
     * first, then the card list; an empty list is returned when neither yields rows.
     */
    fun parseLogs(html: String): List<QueryLog> {
        // Table view: cells are time, domain, `<code>` type, status, reason, response time.
        // Rows with fewer than six cells are skipped.
        val tbody = html.substringAfter("<tbody>", "").substringBefore("</tbody>", "")
        if (tbody.isNotEmpty() && tbody.contains("<td")) {
                val rows = LOG_ROW.findAll(tbody).mapNotNull(logTableRowMapper).toList()
                // When every table row had fewer than six cells, the card view is still tried
                // rather than returning an empty list.
                if (rows.isNotEmpty()) return rows
        }
        // Card-list view: a row without a domain is skipped.
        if (html.contains("ab-row")) {
                // This scans the whole page, not just the `ab-row` region.
                val rows = PWA_ROW.findAll(html).mapNotNull(logCardRowMapper).toList()
                if (rows.isNotEmpty()) return rows
        }
        return emptyList()
    }

    /** One `<tr>` of the logs table; null when the row has fewer than six cells. */
    internal val logTableRowMapper: (MatchResult) -> QueryLog? = mapNotNull@{ row ->
                    val cells = HtmlParsers.TD.findAll(row.groupValues[1]).map { it.groupValues[1] }.toList()
                    // Cells 0 to 5 are read below, so six is the minimum; extra cells are ignored.
                    if (cells.size < 6) return@mapNotNull null
                    QueryLog(
                        HtmlParsers.stripTags(cells[0]).let(HtmlParsers::unescapeEntities).trim(),
                        HtmlParsers.stripTags(cells[1]).let(HtmlParsers::unescapeEntities).trim(),
                        HtmlParsers.unescapeEntities(HtmlParsers.CODE.find(cells[2])?.groupValues?.get(1) ?: "").trim(),
                        parseLogResult(cells[3]),
                        HtmlParsers.stripTags(cells[4]).let(HtmlParsers::unescapeEntities).trim()
                            .ifBlank { "—" },
                        extractMs(cells[5]),
                    )
    }

    /** One card of the logs card list; null when the card has no domain. */
    internal val logCardRowMapper: (MatchResult) -> QueryLog? = mapNotNull@{ row ->
                    val r = row.groupValues[1]
                    val domain = DOMAIN_PWA.find(r)?.groupValues?.get(1)
                        ?.let(HtmlParsers::stripTags)?.let(HtmlParsers::unescapeEntities)?.trim()
                        ?: return@mapNotNull null
                    // A `<b>` that holds only tags or whitespace does not count as a domain.
                    if (domain.isBlank()) return@mapNotNull null
                    val timestamp = TIME_PWA.find(r)?.groupValues?.get(1)
                        ?.let(HtmlParsers::stripTags)?.let(HtmlParsers::unescapeEntities)?.trim() ?: ""
                    // A missing record type falls back to "A".
                    val typeText = TYPE_PWA.find(r)?.groupValues?.get(1)
                        ?.let(HtmlParsers::stripTags)?.let(HtmlParsers::unescapeEntities)?.trim()
                        ?: ""
                    val type = typeText.ifBlank { "A" }
                    // The pill text is checked first, followed by the rest of the row.
                    val pillSpan = PILL_PWA.find(r)?.groupValues?.get(1) ?: ""
                    // The rest of the row is only consulted when the pill names neither result.
                    val result = parseLogResult(pillSpan).takeIf { it != QueryLog.LogResult.ERROR }
                        ?: parseLogResult(r)
                    // A missing or blank reason becomes "—", the same placeholder the table view
                    // uses.
                    val enc = REASON_PWA.find(r)?.groupValues?.get(1)
                        ?.let(HtmlParsers::stripTags)?.let(HtmlParsers::unescapeEntities)?.trim()
                        ?.ifBlank { "—" } ?: "—"
                    // A missing or overflowing response time is left null.
                    val responseMs = MS_PWA.find(r)?.groupValues?.get(1)?.toIntOrNull()
                    QueryLog(timestamp, domain, type, result, enc, responseMs)
    }

    /**
     * Parses the protection settings page. Every boolean field comes from the
     * [parseToggles] map and falls back to its default when the input is absent;
     * the two multi-value fields (`blocklists`, `categories`) come from [parseMultiField].
     */
    fun parseProtectionSettings(html: String): ProtectionSettings {
        // A missing key falls back to the default below, but an input that is present and
        // unchecked maps to false.
        val dialog = parseToggles(html)
        return ProtectionSettings(
            dialog["threat_intelligence"] ?: true,
            dialog["malware"] ?: true,
            dialog["phishing"] ?: true,
            dialog["cryptojacking"] ?: true,
            dialog["dns_rebinding"] ?: true,
            dialog["idn_homographs"] ?: true,
            dialog["typo_squatting"] ?: true,
            parseMultiField(html, "blocklists"),
            dialog["native_tracking"] ?: true,
            dialog["disguised_tracking"] ?: true,
            dialog["affiliate_tracking"] ?: true,
            dialog["yt_fb_ads"] ?: false,
            dialog["play_safe"] ?: true,
            dialog["banking_safe"] ?: true,
            parseMultiField(html, "categories"),
            dialog["safe_search"] ?: false,
            dialog["youtube_restricted"] ?: false,
            dialog["block_bypass"] ?: false,
            dialog["carrier_services"] ?: false,
            dialog["oem_services"] ?: false,
        )
    }

    /**
     * Parses the profile settings page. The name comes from the
     * `<input name="name" value="…">`, the retention days from the selected
     * `<option>` (7 when none is selected), and the `active` and `logs_enabled`
     * toggles through [parseToggles] (both default to on).
     */
    fun parseProfileSettings(html: String): ProfileSettings {
        // An input whose `value` comes before its `name` is not picked up. For a repeated name,
        // the last one wins.
        val values = INPUT_VALUE.findAll(html).associate { it.groupValues[1] to it.groupValues[2] }
        val dialog = parseToggles(html)
        return ProfileSettings(
            HtmlParsers.unescapeEntities(values["name"] ?: ""),
            SELECTED_OPTION.find(html)?.groupValues?.get(1)?.toIntOrNull() ?: 7,
            dialog["active"] ?: true,
            dialog["logs_enabled"] ?: true,
        )
    }

    /**
     * Parses a plan's [PlanLimits] from the settings page's plan text; see
     * [RETENTION_CAP] for the statements it reads.
     */
    fun parsePlanLimits(html: String): PlanLimits {
        val retentionCap = RETENTION_CAP.find(html)?.groupValues?.get(1)?.toIntOrNull()
        // For a cap of 90 this gives `PlanLimits(5, 10, 90, true, true, true, true)`, and the
        // paid-feature notice only matters when no cap line is found.
        val customList = !html.contains("قائمة الحظر ميزة مدفوعة")
        return if (retentionCap == null) {
            PlanLimits(null, null, 30, customList, customList, customList, customList)
        } else if (retentionCap == 30) {
            // Only a cap of exactly 30 maps to the shared BASIC limits.
            PlanLimits.BASIC
        } else {
            PlanLimits(5, 10, retentionCap, true, true, true, true)
        }
    }

    // Values of the checked boxes of the multi-value field named [key].
    fun parseMultiField(markup: String, key: String): List<String> =
        MULTI_CHECKED.findAll(markup).filter { it.groupValues[1] == key }.map { it.groupValues[2] }.toList()
}
