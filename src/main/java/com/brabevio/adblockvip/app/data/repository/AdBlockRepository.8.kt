package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.data.api.SocialUpdateRequest
import com.brabevio.adblockvip.app.data.api.YtAdsAutoRequest
import com.brabevio.adblockvip.app.data.api.YtAdsAutoResponse
import com.brabevio.adblockvip.app.data.api.YtAdsStateDto
import com.brabevio.adblockvip.app.data.api.YtAdsUpdateRequest
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.ProtectionSettings
import com.brabevio.adblockvip.app.domain.RouterActionResult

class AdBlockRepository(private val api: AdBlockApi, private val routersApi: RoutersApi) {

    suspend fun updateParental(configId: String, settings: ProtectionSettings): MutationResult = post { t ->
        api.updateParental(configId, settings.categories, onOrNone(settings.safeSearch),
            onOrNone(settings.youtubeRestricted), onOrNone(settings.blockBypass), t)
    }
    suspend fun updateSecurity(configId: String, settings: ProtectionSettings): MutationResult = post { t ->
        api.updateSecurity(configId, onOrNone(settings.threatIntelligence), onOrNone(settings.malware),
            onOrNone(settings.phishing), onOrNone(settings.cryptojacking), onOrNone(settings.dnsRebinding),
            onOrNone(settings.idnHomographs), onOrNone(settings.typoSquatting), t)
    }
        suspend fun updatePrivacy(configId: String, settings: ProtectionSettings): MutationResult = post { t ->
        api.updatePrivacy(configId, settings.blocklists, onOrNone(settings.nativeTracking),
            onOrNone(settings.disguisedTracking), onOrNone(settings.affiliateTracking),
            onOrNone(settings.ytFbAds), onOrNone(settings.playSafe), "1",
            onOrNone(settings.bankingSafe), "1",
            onOrNone(settings.carrierServices), onOrNone(settings.oemServices), t)
    }
    suspend fun updateSettings(configId: String, name: String, retentionDays: Int, active: Boolean, logsEnabled: Boolean) = post { t -> api.updateSettings(configId, name, retentionDays, onOrNone(active), onOrNone(logsEnabled), t) }

    suspend fun updateSocial(configId: String, blockAll: Boolean, platforms: List<String>): MutationResult = try {
        val r = api.updateSocial(configId, SocialUpdateRequest(blockAll, platforms))
        // Only status 200 counts as success, so any other code, including other 2xx codes, becomes
        // a Failure carrying the server's error text. Anything thrown is turned into a Failure
        // rather than propagated.
        if (r.code() == 200) MutationResult.Success() else MutationResult.Failure(extractError(r))
    } catch (e: Throwable) { MutationResult.Failure(friendlyMessage(e)) }

    suspend fun updateYoutubeAdsMode(configId: String, mode: String): MutationResult = try {
        val r = api.updateYoutubeAds(configId, YtAdsUpdateRequest(mode))
        // Same rule as updateSocial: only 200 succeeds, and thrown errors become a Failure.
        if (r.code() == 200) MutationResult.Success() else MutationResult.Failure(extractError(r))
    } catch (e: Throwable) { MutationResult.Failure(friendlyMessage(e)) }

    // Non-200 responses are raised as IllegalStateException carrying the server's error text.
    suspend fun youtubeAdsAuto(configId: String, channelId: String, accountId: String): YtAdsAutoResponse {
        val r = api.youtubeAdsAuto(configId, YtAdsAutoRequest(channelId, accountId))
        // A 200 with no body yields a default YtAdsAutoResponse rather than an error. Exceptions
        // thrown by the request itself are not caught here and reach the caller.
        return if (r.code() == 200) r.body() ?: YtAdsAutoResponse() else error(extractError(r))
    }

    /**
     * Unlike the update calls, errors from this request are not wrapped in a result and propagate
     * to the caller.
     */
    suspend fun youtubeAdsState(configId: String): YtAdsStateDto = api.youtubeAdsState(configId)

    suspend fun updateRouterIp(configId: String, routerId: Long): RouterActionResult = postRouter("تحديث IP الراوتر") { routersApi.updateRouterIp(configId, routerId) }
}
