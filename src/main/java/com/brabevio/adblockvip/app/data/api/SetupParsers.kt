package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.LinkStatus
import com.brabevio.adblockvip.app.domain.LinkType
import com.brabevio.adblockvip.app.domain.NetworkLink

/**
 * Parsers for the setup page HTML: the detected IP block and the network link rows.
 *
 *  - The detected IP counts as public unless a submit button after the block is
 *    `disabled`.
 *  - A link row's id comes from its delete form's action path (`/network/{id}/delete`).
 */
object SetupParsers {

    data class DetectedIp(val address: String, val isPublic: Boolean)

    private const val WINDOW_AFTER_BLOCK = 900

    private val DETECTED_IP =
        Regex("""<div class="detected-ip">(.*?)</div>""", RegexOption.DOT_MATCHES_ALL)

    /** The address in `<strong dir="ltr">x.x.x.x</strong>`. */
    private val STRONG_LTR = Regex("""<strong dir="ltr">([^<]+)</strong>""")

    /** A disabled submit button, searched in the text after the detected-ip block. */
    private val SUBMIT_DISABLED =
        Regex("""<button[^>]*type="submit"[^>]*disabled""", RegexOption.DOT_MATCHES_ALL)

    private val LINK_ROW =
        Regex("""<div><span class="link-icon">.*?</form>\s*</div>""", RegexOption.DOT_MATCHES_ALL)

    /** The delete form's action path carries the link id (route `/network/{id}/…`). */
    private val LINK_DELETE_ACTION = Regex("""/network/(\d+)/delete""")

    /** Status pill class: `status-tag allowed` / `blocked` / anything else. */
    private const val DDNS_GLYPH = "⌁"

    /** Status pill class after `status-tag`. */
    private val STATUS_TAG = Regex("""<span class="status-tag\s+([a-z]+)""")

    /** The detected IP, or `null` when the block or its address is absent. */
    fun parseDetectedIp(html: String): DetectedIp? {
        // The non-greedy match stops at the first closing div, so a nested div inside the block
        // cuts it short; only the first block is read.
        val block = DETECTED_IP.find(html)?.groupValues?.get(1) ?: return null
        val address = STRONG_LTR.find(block)?.groupValues?.get(1)?.trim() ?: return null
        // range.last is the closing '>' of that div, so the tail begins with that character.
        val blockEnd = DETECTED_IP.find(html)?.range?.last ?: return null
        // Only 900 characters are searched: a disabled submit further on leaves the IP public, and
        // any disabled submit inside the window marks it not public.
        val tail = html.substring(blockEnd).take(WINDOW_AFTER_BLOCK)
        return DetectedIp(address = address, isPublic = !SUBMIT_DISABLED.containsMatchIn(tail))
    }

    fun parseLinks(html: String): List<NetworkLink> =
        LINK_ROW.findAll(html).mapNotNull { row -> parseLink(row) }.toList()

    internal fun parseLink(row: MatchResult): NetworkLink? {
        val elem = row.groupValues[0]
        // Rows without the delete action are skipped; an id too long for Long, such as 20 digits,
        // makes toLongOrNull return null and drops the row as well.
        val id = LINK_DELETE_ACTION.find(elem)?.groupValues?.get(1)?.toLongOrNull() ?: return null
        val value = HtmlParsers.BOLD.find(elem)?.groupValues?.get(1)
            ?.let(HtmlParsers::unescapeEntities)?.trim() ?: return null
        // The glyph marks a DDNS hostname link rather than a public IP link.
        val type = if (elem.contains(DDNS_GLYPH)) LinkType.DDNS else LinkType.PUBLIC_IP
        // A missing pill, or any class other than allowed or blocked, gives PENDING; uppercase
        // classes never match [a-z]+.
        val status = when (STATUS_TAG.find(elem)?.groupValues?.get(1)) {
            "allowed" -> LinkStatus.VERIFIED
            "blocked" -> LinkStatus.MISMATCH
            else -> LinkStatus.PENDING
        }
        val note = HtmlParsers.SMALL.find(elem)?.groupValues?.get(1)
            ?.let(HtmlParsers::unescapeEntities)?.trim()
        return NetworkLink(id, type, value, status, null, note)
    }
}
