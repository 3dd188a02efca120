package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.PlanLimits
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.ProfileSettings
import com.brabevio.adblockvip.app.domain.ProtectionSettings
import com.brabevio.adblockvip.app.domain.QueryLog
import kotlin.coroutines.cancellation.CancellationException

/** Reads server data out of the website's own pages (HTML → model objects). A failed fetch is
 *  parsed as an empty page, so lists come back empty instead of throwing. */
class HtmlScraper(private val api: HtmlApi) {

    private inline fun <T> catching(block: () -> T): Result<T> =
        runCatching(block).onFailure { if (it is CancellationException) throw it }

    /**
     * Cancellation is passed on to the caller; any other failure yields an empty
     * list.
     */
    suspend fun profiles(configId: String): List<Profile> =
        HtmlParsers.parseProfiles(catching { api.overview(configId) }.getOrDefault(""), configId)

    suspend fun devices(configId: String): List<Device> =
        HtmlParsers.parseDevices(catching { api.devices(configId) }.getOrDefault(""))

    suspend fun links(configId: String): List<NetworkLink> =
        SetupParsers.parseLinks(catching { api.setup(configId) }.getOrDefault(""))

    suspend fun logs(configId: String, action: String? = null, domain: String? = null): List<QueryLog> =
        HtmlSettingsParsers.parseLogs(catching { api.logs(configId, action, domain) }.getOrDefault(""))

    /** Plan limits parsed from the detailed-settings page followed by the deny-list page. */
    suspend fun planLimits(configId: String): PlanLimits {
        // The pages are joined with no separator, and a failed fetch adds nothing, so limits from
        // the other page still parse.
        val text = catching { api.settings(configId) }.getOrDefault("") +
            catching { api.denylist(configId) }.getOrDefault("")
        return HtmlSettingsParsers.parsePlanLimits(text)
    }

    suspend fun profileSettings(configId: String): ProfileSettings =
        HtmlSettingsParsers.parseProfileSettings(catching { api.settings(configId) }.getOrDefault(""))

    /** The on/off switches + filter lists from the Security/Privacy/Parental panes, fetched
     *  one after another and parsed together. */
    suspend fun protectionSettings(configId: String): ProtectionSettings {
        // Each pane fails on its own, so one unreachable pane leaves the switches from the other
        // two intact.
        val text = catching { api.security(configId) }.getOrDefault("") +
            catching { api.privacy(configId) }.getOrDefault("") +
            catching { api.parental(configId) }.getOrDefault("")
        return HtmlSettingsParsers.parseProtectionSettings(text)
    }

    /** The profile's display name, taken from the matching entry of the profile list; empty if none. */
    suspend fun profileName(configId: String): String =
        profiles(configId).firstOrNull { it.configId == configId }?.name.orEmpty()

    /** Server allow/deny rules parsed from the allow-list and deny-list pages. */
    suspend fun allowRules(configId: String): List<CustomRule> =
        HtmlSettingsParsers.parseRules(catching { api.allowlist(configId) }.getOrDefault(""), CustomRule.RuleAction.ALLOW)
    /**
     * The deny-list page is fetched again here, separately from planLimits().
     */
    suspend fun denyRules(configId: String): List<CustomRule> =
        HtmlSettingsParsers.parseRules(catching { api.denylist(configId) }.getOrDefault(""), CustomRule.RuleAction.DENY)

    /** Links and detected IP from the Setup page; null if the fetch fails or the page lacks both. */
    suspend fun setup(configId: String): SetupTab? {
        // Unlike links(), a failed fetch here gives null rather than an empty result, so callers
        // can tell an unreachable page from one with no links.
        val h = runCatching { api.setup(configId) }.getOrNull() ?: return null
        // One marker is enough. A page with neither, such as an error or login page, is treated as
        // not being a setup page.
        if (!h.contains("detected-ip") && !h.contains("link-list")) return null // not a setup page
        return SetupTab(SetupParsers.parseLinks(h), SetupParsers.parseDetectedIp(h))
    }
}
