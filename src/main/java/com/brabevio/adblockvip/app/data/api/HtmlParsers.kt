/*
 * Pulls profiles, protection state and device rows out of server-rendered HTML with regular
 * expressions rather than a DOM parser. Profiles come from option elements whose value holds a
 * 12-hex-digit config id. Devices come from the body rows of the first data-table. Text taken from
 * inside tags passes through stripTags and unescapeEntities, and counts pass through
 * parseFormattedNumber, so fields that don't match become empty strings or 0 instead of throwing.
 */
package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.ProtectionStatus

object HtmlParsers {
    /**
     * Used as the device name when a row has no bold label or the label is blank.
     */
    private const val DEFAULT_DEVICE_LABEL = "جهاز"
    private const val HEX = 16
    internal val TAG = Regex("<[^>]*>")
    internal val BOLD = Regex("<b[^>]*>(.*?)</b>", RegexOption.DOT_MATCHES_ALL)
    internal val SMALL = Regex("<small[^>]*>(.*?)</small>", RegexOption.DOT_MATCHES_ALL)
    internal val CODE = Regex("<code[^>]*>(.*?)</code>", RegexOption.DOT_MATCHES_ALL)
    internal val TD = Regex("<td[^>]*>(.*?)</td>", RegexOption.DOT_MATCHES_ALL)
    private const val CONFIG_ID_PATTERN = "[a-f0-9]{12}"
    private val PROFILE_OPTION = Regex(
        "<option value=\"/app/($CONFIG_ID_PATTERN)/overview\"[^>]*>(.*?)</option>",
        RegexOption.DOT_MATCHES_ALL,
    )
    private val PROTECTION_STATE = Regex("<span class=\"protection-state\\s+(active|paused)")
    /**
     * Group 1 is the row's class attribute and is empty when absent; group 2 is the row body. A tr
     * with any attribute other than class does not match.
     */
    private val DEVICE_ROW = Regex("<tr(?:\\s+class=\"([^\"]*)\")?\\s*>(.*?)</tr>", RegexOption.DOT_MATCHES_ALL)
    private val DATA_TABLE = Regex(
        "<table[^>]*class=\"[^\"]*\\bdata-table\\b[^\"]*\"[^>]*>(.*?)</table>",
        RegexOption.DOT_MATCHES_ALL,
    )

    /**
     * Options repeating a configId are dropped, keeping the first. Only the profile equal to
     * activeId reads its status from the page; every other profile, and all of them when activeId
     * is null, is reported as ACTIVE.
     */
    fun parseProfiles(html: String, activeId: String? = null): List<Profile> {
        return PROFILE_OPTION.findAll(html)
            .map { parseProfileMatch(it, activeId, html) }
            .distinctBy(::profileConfigId)
            .toList()
    }

    private fun parseProfileMatch(
        m: MatchResult,
        activeId: String?,
        html: String,
    ) = Profile(
        configId = m.groupValues[1],
        name = unescapeEntities(m.groupValues[2]).trim(),
        status = if (m.groupValues[1] == activeId) parseProtectionState(html) else ProtectionStatus.ACTIVE,
    )

    private fun profileConfigId(profile: Profile) = profile.configId

    fun parseProtectionState(html: String): ProtectionStatus {
        // A page with no protection-state span counts as PAUSED.
        val m = PROTECTION_STATE.find(html) ?: return ProtectionStatus.PAUSED
        return if (m.groupValues.getOrNull(1) == "active") ProtectionStatus.ACTIVE else ProtectionStatus.PAUSED
    }

    fun parseDevices(html: String): List<Device> {
        // When there is no tbody, both substring calls keep the whole table, so header rows are
        // scanned too; they are dropped later because they have fewer than six td cells.
        val tableInner = DATA_TABLE.find(html)?.groupValues?.getOrNull(1) ?: return emptyList()
        val afterBody = tableInner.substringAfter("<tbody>", tableInner)
        val bodyInner = afterBody.substringBefore("</tbody>", afterBody)
        // A body with no td at all, such as an empty-state row, yields an empty list.
        if (!bodyInner.contains("<td")) return emptyList()
        return DEVICE_ROW.findAll(bodyInner).mapNotNull(::parseDeviceMatch).toList()
    }

    internal fun parseDeviceMatch(rowMatch: MatchResult): Device? {
        val cls = rowMatch.groupValues.getOrNull(1) ?: ""
        val cells = TD.findAll(rowMatch.groupValues[2]).map(::deviceNameGroup).toList()
        if (cells.size < 6) return null
        val nameCell = cells[0]
        val label = unescapeEntities(BOLD.find(nameCell)?.groupValues?.get(1) ?: "").trim()
        val subLabel = unescapeEntities(SMALL.find(nameCell)?.groupValues?.get(1) ?: "").trim()
        // The part before the first "·" has all digits and commas and the domain words removed,
        // then is lowercased. For example, "Laptop.local · 42 domains" gives "laptop.local".
        val hostPart = subLabel.substringBefore("·", subLabel)
        val hostnameOriginal = hostPart.replace(
            Regex("[\\d,]+|\\b(?:domains?|نطاق)\\b", RegexOption.IGNORE_CASE),
            "",
        ).trim()
        val hostname = hostnameOriginal.lowercase()
        val lastIp: String
        val lastUrl: String
        val totalQueries: Long
        val uniqueDomains: Long
        val lastSeen: String
        // Rows without an IP column carry the IP in the second cell; otherwise the unique-domain count comes from the sub-label.
        if (cells.size < 7 && (CODE.find(cells[1]) != null || CODE.find(cells[2]) == null)) {
            lastIp = unescapeEntities(CODE.find(cells[1])?.groupValues?.get(1) ?: "").trim()
            lastUrl = unescapeEntities(stripTags(cells[2])).trim()
            totalQueries = parseFormattedNumber(cells[3])
            uniqueDomains = parseFormattedNumber(cells[4])
            lastSeen = unescapeEntities(stripTags(cells[5])).trim()
        } else {
            // In this layout an em dash in the IP cell means no IP and becomes an empty string.
            lastIp = unescapeEntities(CODE.find(cells[2])?.groupValues?.get(1) ?: "").trim().let { if (it == "—") "" else it }
            lastUrl = unescapeEntities(stripTags(cells[3])).trim()
            totalQueries = parseFormattedNumber(cells[4])
            // This layout has no unique-domain column, so the count is read from the sub-label:
            // "host · 1,234 domains" gives 1234.
            uniqueDomains = deviceNameRegisteredUniqueDomains(subLabel)
            lastSeen = unescapeEntities(stripTags(cells[5])).trim()
        }
        // id is always 0 here. isBlocked is true when the row's class contains "is-blocked".
        return Device(
            id = 0L,
            label = label.ifBlank { DEFAULT_DEVICE_LABEL },
            type = hostname,
            ip = lastIp,
            os = lastUrl,
            queries = totalQueries,
            uniqueDomains = uniqueDomains,
            lastSeen = lastSeen,
            isBlocked = cls.contains("is-blocked"),
        )
    }

    private fun deviceNameGroup(cellMatch: MatchResult) = cellMatch.groupValues[1]

    /**
     * Tags are removed, entities decoded and commas dropped, so "<span>1,234</span>" gives 1234.
     * An empty cell, any other non-numeric text, or a value outside the Long range gives 0.
     */
    internal fun parseFormattedNumber(raw: String): Long =
        unescapeEntities(stripTags(raw))
            .replace(",", "")
            .trim()
            .toLongOrNull() ?: 0

    /**
     * Only counts that follow a "·" in the sub-label match.
     */
    private val UNIQUE_DOMAINS_IN_SMALL = Regex("·\\s*([\\d,]+)\\s*(?:domains?|نطاق)")
    private fun deviceNameRegisteredUniqueDomains(subLabel: String): Long =
        UNIQUE_DOMAINS_IN_SMALL
            .find(subLabel)
            ?.groupValues
            ?.getOrNull(1)
            ?.replace(",", "")
            ?.toLongOrNull()
            ?: 0

    internal fun stripTags(input: String): String = TAG.replace(input, "")

    private val NAMED_ENTITIES = listOf(
        "&lt;" to "<",
        "&gt;" to ">",
        "&quot;" to "\"",
        "&#39;" to "'",
        "&apos;" to "'",
        "&nbsp;" to " ",
        "&mdash;" to "—",
        "&hellip;" to "…",
        "&rlm;" to "",
        "&lmr;" to "",
        "&lrm;" to "",
        // Last, so "&amp;lt;" becomes "&lt;" and not "<".
        "&amp;" to "&",
    )
    /**
     * Matches decimal forms like &#65; and hex forms like &#x41;. Hex letters without the x also
     * match, then fail decimal parsing and are left as they were.
     */
    private val NUMERIC_ENTITY = Regex("&#(x?[0-9a-fA-F]+);")

    /**
     * Named entities are replaced first, in list order, and numeric ones after. Text that decoding
     * &amp; turns into a numeric entity is decoded as well, so "&amp;#65;" becomes "A".
     */
    internal fun unescapeEntities(input: String): String {
        var s = input
        for ((entity, char) in NAMED_ENTITIES) s = s.replace(entity, char)
        return NUMERIC_ENTITY.replace(s, ::unescapeEntitiesMatch)
    }

    internal fun unescapeEntitiesMatch(m: MatchResult): CharSequence {
        val code = m.groupValues[1]
        val cp = if (code.startsWith("x", ignoreCase = true)) {
            code.substring(1).toIntOrNull(HEX)
        } else {
            code.toIntOrNull(10)
        }
        // The code becomes its character, so &#x41; gives "A". A code that fails to parse leaves
        // the matched entity text unchanged.
        return cp?.let { if (Character.isValidCodePoint(it)) String(Character.toChars(it)) else it.toChar().toString() } ?: m.value
    }
}
