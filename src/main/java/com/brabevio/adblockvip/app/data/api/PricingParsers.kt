/*
 * Turns pricing-page HTML into PlanEntity rows stamped with the caller's time. parsePlans finds
 * each plan-card opening tag and cuts the page into one block per card, running up to the next
 * card's start. It hands each block to parseCard, which reads attributes, headings, limit rows and
 * tags by regex. Any value a card lacks is filled from the card's slug, so a partly rendered card
 * still yields a full row, and cards without an h3 title are dropped afterwards.
 */
package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.data.local.entity.PlanEntity

/**
 * Parses the plan cards of the pricing HTML into [PlanEntity] rows. Values missing
 * from a card fall back to per-slug defaults (basic / pro / business).
 */
object PricingParsers {

    /**
     * True on a regex match of a plan-card div, or on the bare text plan-card anywhere, so it can
     * report plans for which parsePlans returns none.
     */
    fun hasPlans(html: String): Boolean =
        CARD.containsMatchIn(html) || html.contains("plan-card")

    fun isFreePlanCard(html: String): Boolean =
        FREE_PLAN.containsMatchIn(html)

    fun parsePlans(html: String, now: Long): List<PlanEntity> {
        // Cards are sorted by start offset so each block ends where the next begins; cards at 100
        // and 900 in a 1500-character page give blocks 100..899 and 900..1499.
        val cards = CARD.findAll(html).map { it.range }.sortedBy { it.first }.toList()
        if (cards.isEmpty()) return emptyList()

        return cards.mapIndexed { index, r ->
            val nextStart = cards.getOrNull(index + 1)?.first ?: html.length
            val block = html.substring(r.first, nextStart)
            // The index fallback id is assigned before the title filter, so dropped cards leave
            // gaps such as plan-0, plan-2.
            parseCard(block, "plan-$index", now)
        }.filter { it.name.isNotBlank() }
    }

    private fun parseCard(block: String, idx: String, now: Long): PlanEntity {
        val open = CARD.find(block)?.value ?: ""
        // Precedence: data-plan-slug on the opening tag, then that tag's id, then the first id
        // anywhere in the block, then the index; id="plan-pro" yields pro.
        val id = DATA_SLUG.group1(open)?.takeIf { it.isNotBlank() }
            ?: ID_ATTR.group1(open)?.removePrefix("plan-")?.takeIf { it.isNotBlank() }
            ?: ID_ATTR.group1(block)?.removePrefix("plan-")?.takeIf { it.isNotBlank() }
            ?: idx

        // Holds up to 400 characters starting at the amount span, where the data price attributes
        // are searched; it is empty when no amount span exists, so those lookups miss.
        val amountOuter = AMOUNT.find(block)?.let { block.substring(it.range.first, minOf(it.range.first + 400, block.length)) }.orEmpty()

        val slug = id.lowercase()
        val fallbackMonthly = when (slug) { "basic" -> 100.0; "pro" -> 200.0; "business" -> 500.0; else -> 0.0 }

        val monthlyPrice = DATA_M_EGP.group1(open)?.toDoubleOrNull()
            ?: DATA_PRICE_MONTHLY.group1(amountOuter)?.toDoubleOrNull()
            ?: Regex("""<span class="amount"[^>]*>\s*([0-9.]+)\s*</span>""").group1(block)?.toDoubleOrNull()
            ?: fallbackMonthly

        // With no yearly value found, a year costs ten months: a monthly 200.0 gives 2000.0.
        val yearlyPrice = DATA_Y_EGP.group1(open)?.toDoubleOrNull()
            ?: DATA_PRICE_YEARLY.group1(amountOuter)?.toDoubleOrNull()
            ?: DATA_YEARLY_TOTAL.group1(amountOuter)?.toDoubleOrNull()
            ?: (monthlyPrice * 10.0)

        val xtags = XTAG.findAll(block).map { it.groupValues[1].trim() }.toList()
        val limits = LIMIT.findAll(block).map { it.groupValues[1].trim() to it.groupValues[2].trim() }.toList()

        fun firstFor(vararg needles: String): String =
            limits.firstOrNull { (k, _) -> needles.any { k.contains(it, ignoreCase = true) } }?.second ?: ""

        // Matches either needle in any xtag, ignoring case, but returns true for the pro and
        // business slugs whatever the tags say, so those plans get every ad and support flag set.
        fun has(arNeedle: String, enNeedle: String): Boolean =
            xtags.any { it.contains(arNeedle, ignoreCase = true) || it.contains(enNeedle, ignoreCase = true) } ||
                slug in setOf("pro", "business")

        // Group 1 holds the Arabic wording's day count and group 2 the English one's; with no
        // match, the slug sets the trial length.
        val trialDays = TRIAL.find(block)?.let { tm ->
            tm.groupValues[1].toIntOrNull() ?: tm.groupValues[2].toIntOrNull()
        } ?: when (slug) { "basic" -> 3; "pro" -> 5; "business" -> 7; else -> 0 }

        val title = H3.findGroup1(block)?.unescape()?.trim().orEmpty()
        val desc = DESC.findGroup1(block)?.unescape()?.trim().orEmpty()
        val currency = CURRENCY.findGroup1(block)?.unescape()?.trim().orEmpty().ifEmpty { "EGP" }
        // Defaults to 17 when the block has no data-save attribute.
        val savePct = SAVE.findGroup1(block)?.toIntOrNull() ?: 17
        val badge = BADGE.findGroup1(block)?.unescape()?.trim()?.takeIf { it.isNotBlank() }
        val featured = block.contains("plan-featured")

        // Features come from li items whose first span has class ck; the slug's built-in list
        // applies only when none of them has text.
        val feats = FEATURE.findAll(block).map { it.groupValues[1].unescape().trim() }.filter { it.isNotEmpty() }.toList()
            .ifEmpty {
                when (slug) {
                    "basic" -> listOf(
                        "حجب كل الإعلانات والمتتبعات", "حجب المواقع الضارة والخبيثة",
                        "حماية الأطفال والفلترة العائلية", "تسريع الألعاب وتقليل البينج",
                        "توفير استهلاك الإنترنت",
                    )
                    "pro" -> listOf(
                        "كل مميزات الأساسي", "حجب إعلانات اليوتيوب والفيسبوك", "حجب التطبيقات المزعجة في الخلفية",
                        "قواعد حظر مخصصة", "سجل استعلامات أطول (90 يوم)",
                    )
                    "business" -> listOf(
                        "كل مميزات الاحترافي", "ملفات (Profiles) غير محدودة", "ربط أجهزة غير محدودة",
                        "سجل كامل 365 يوم", "دعم فني ذو أولوية 24/7",
                    )
                    else -> emptyList()
                }
            }

        // null means "unlimited" or not a number
        fun numOf(field: String): Int? {
            // The value sits inside a b element, so nested markup is stripped first: <i>5</i>
            // gives 5.
            val v = HtmlParsers.TAG.replace(field, "").trim()
            return if (v.contains("غير محدود") || v.contains("Unlimited", ignoreCase = true)) null else v.toIntOrNull()
        }

        // leading day count; 0 when logging is off, otherwise 30
        fun retOf(field: String): Int {
            val v = HtmlParsers.TAG.replace(field, "").trim()
            // Leading digits win, so 90 followed by a unit gives 90; with no leading digits the
            // whole raw field, tags included, is checked for the no-log markers.
            return v.takeWhile { it.isDigit() }.toIntOrNull() ?: if (field.contains("بدون") || field.contains("No", ignoreCase = true)) 0 else 30
        }

        // Unlimited and unparsable values both give null, which then falls to the slug default: a
        // basic card reading Unlimited still gets 1, while business stays null.
        val profiles = numOf(firstFor("إعدادات حماية", "Profiles")) ?: when (slug) { "basic" -> 1; "pro" -> 5; else -> null }
        val networks = numOf(firstFor("روابط شبكات", "Networks")) ?: when (slug) { "basic" -> 2; "pro" -> 10; else -> null }
        // When the card has no logs row, the 365, 90 and 30 slug defaults apply; they also apply
        // when r is 0 and the card has no "no logs" marker.
        val logsField = firstFor("سجلات DNS", "Logs")
        // A logs row whose value holds the Arabic no-log word gives r = 0 with the marker present,
        // so retention is kept at 0.
        val retention = retOf(logsField).let { r ->
            if (logsField.isNotEmpty() && (r != 0 || block.contains("بدون") || block.contains("No logs", ignoreCase = true))) r else when (slug) { "business" -> 365; "pro" -> 90; else -> 30 }
        }

        return PlanEntity(
            slug = id, name = title, description = desc,
            priceMonthly = monthlyPrice, priceYearly = yearlyPrice, currency = currency,
            savePercent = savePct, trialDays = trialDays,
            badge = badge, featured = featured, features = feats,
            maxProfiles = profiles, maxLinks = networks, retentionDays = retention,
            youtubeAds = has("يوتيوب", "YouTube"), facebookAds = has("فيسبوك", "Facebook"),
            customRules = has("قواعد", "Rules"), prioritySupport = has("دعم", "Support"),
            cachedAt = now,
        )
    }

    private fun Regex.findGroup1(input: String): String? = find(input)?.groupValues?.getOrNull(1)
    private fun String.unescape(): String = HtmlParsers.unescapeEntities(this)
    private fun Regex.group1(s: String): String? = find(s)?.groupValues?.getOrNull(1)

    /**
     * Matches only the opening tag of a div whose class attribute holds plan-card as a whole word,
     * ignoring case; its match ranges bound the card blocks.
     */
    private val CARD = Regex("""<div\b[^>]*class="[^"]*\bplan-card\b[^"]*"[^>]*>""", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    private val ID_ATTR = Regex("""\bid="([^"]*)"""")
    private val DATA_SLUG = Regex("""\bdata-plan-slug="([^"]*)"""")
    private val DATA_M_EGP = Regex("""\bdata-m-egp="([0-9.]+)"""")
    private val DATA_Y_EGP = Regex("""\bdata-y-egp="([0-9.]+)"""")
    private val DATA_PRICE_MONTHLY = Regex("""\bdata-price-monthly(?:-egp)?="([0-9.]+)"""")
    private val DATA_PRICE_YEARLY = Regex("""\bdata-price-yearly(?:-egp)?="([0-9.]+)"""")
    private val DATA_YEARLY_TOTAL = Regex("""\bdata-yearly-total="([0-9.]+)"""")
    private val H3 = Regex("""<h3[^>]*>(.*?)</h3>""", setOf(RegexOption.DOT_MATCHES_ALL))
    private val DESC = Regex("""<p class="plan-desc">(.*?)</p>""", setOf(RegexOption.DOT_MATCHES_ALL))
    private val BADGE = Regex("""<span class="plan-badge[^"]*">(.*?)</span>""", setOf(RegexOption.DOT_MATCHES_ALL))
    private val TRIAL = Regex("""(?:تجربة\s*(\d+)\s*أيام|(\d+)-day\s*trial)""")
    private val AMOUNT = Regex("""<span class="amount"[^>]*>""")
    private val CURRENCY = Regex("""<span class="cur">(.*?)</span>""", setOf(RegexOption.DOT_MATCHES_ALL))
    private val SAVE = Regex("""data-save="(\d+)"""")
    private val FEATURE = Regex("""<li>\s*<span class="ck"[^>]*>.*?</span>\s*<span>(.*?)</span>\s*</li>""", setOf(RegexOption.DOT_MATCHES_ALL))
    /**
     * Each limit row is a label span followed by a bold value; firstFor returns the value of the
     * first row whose label contains a needle.
     */
    private val LIMIT = Regex("""<div><span>(.*?)</span><b>(.*?)</b></div>""", setOf(RegexOption.DOT_MATCHES_ALL))
    private val XTAG = Regex("""<span class="xtag">(.*?)</span>""", setOf(RegexOption.DOT_MATCHES_ALL))
    private val FREE_PLAN = Regex("""plan-free-tag""")
}
