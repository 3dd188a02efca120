package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.AutoSyncRequest
import com.brabevio.adblockvip.app.data.api.DdnsHostnameRequest
import com.brabevio.adblockvip.app.data.api.DeviceRuleRequest
import com.brabevio.adblockvip.app.data.api.HtmlScraper
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.data.api.SetupTab
import com.brabevio.adblockvip.app.data.api.SocialStateDto
import com.brabevio.adblockvip.app.data.api.StatusResponse
import com.brabevio.adblockvip.app.data.api.toDomain
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.domain.DeviceControlResult
import com.brabevio.adblockvip.app.domain.RouterActionResult
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.domain.RoutersSnapshot
import com.brabevio.adblockvip.app.domain.SecurityIncident
import com.brabevio.adblockvip.app.domain.SubscriptionInfo
import kotlinx.serialization.json.Json

class AdBlockRepository(
    private val api: AdBlockApi,
    private val routersApi: RoutersApi,
    private val meApi: MeApi,
    private val scraper: HtmlScraper,
    private val sessionStore: SessionStore,
    private val json: Json,
) {
    /**
     * These three calls pass failures on to the caller, unlike the lookups below that return null.
     */
    suspend fun status(configId: String): StatusResponse =
        api.status(configId)

    suspend fun socialState(configId: String): SocialStateDto =
        api.socialState(configId)

    suspend fun setup(configId: String): SetupTab =
        scraper.setup(configId)

    // Failures are swallowed and reported as null.
    suspend fun routers(configId: String): RoutersSnapshot? = runCatching {
        routersApi.routers(configId).toDomain()
    }.getOrNull()

    suspend fun routerDevices(
        configId: String,
        routerId: Long,
    ): List<RouterDevice>? = runCatching {
        // Devices whose conversion yields null are dropped so the rest of the list survives. A
        // failed request still returns null.
        routersApi.routerDevices(configId, routerId).devices.mapNotNull { it.toDomain() }
    }.getOrNull()

    /**
     * A failed subscription lookup is reported as null.
     */
    suspend fun subscription(): SubscriptionInfo? = runCatching {
        meApi.subscription().toDomain()
    }.getOrNull()

    /**
     * Any failure returns null for the whole list. A missing or non-numeric id becomes 0, a
     * missing or non-numeric count becomes 1, and acknowledged is true only when the field is
     * exactly true.
     */
    suspend fun securityIncidents(configId: String): List<SecurityIncident>? = runCatching {
        meApi.securityIncidents(configId).incidents.map { dto ->
            SecurityIncident(
                id = dto.id?.toLongOrNull() ?: 0L,
                place = dto.place,
                category = dto.category,
                domain = dto.domain,
                deviceIdentity = dto.deviceIdentity,
                channel = dto.channel,
                firstSeen = dto.firstSeen,
                lastSeen = dto.lastSeen,
                count = dto.count?.toIntOrNull() ?: 1,
                acknowledged = dto.acknowledged == true,
                threatActor = dto.threatActor,
                remediation = dto.remediation,
                serverCutStatus = dto.serverCutStatus,
            )
        }
    }.getOrNull()

    suspend fun setActiveConfigId(configId: String) {
        sessionStore.setActiveConfigId(configId)
    }

    suspend fun setDdnsHostname(configId: String, routerId: Long, hostname: String): RouterActionResult =
        postRouter("ضبط نطاق No-IP للراوتر") {
            routersApi.setDdnsHostname(configId, routerId, DdnsHostnameRequest(hostname))
        }

    /**
     * allowed=true sends the rule "unblock_all" and false sends "block_all".
     */
    suspend fun setDeviceInternetAccess(configId: String, deviceId: Long, allowed: Boolean): DeviceControlResult =
        postDeviceRule(configId, DeviceRuleRequest(deviceId, if (allowed) "unblock_all" else "block_all"))

    suspend fun setRouterNetwork(configId: String, routerId: Long, block: Boolean): RouterActionResult =
        postRouter(if (block) "إغلاق الإنترنت" else "فتح الإنترنت") {
            // block=true sends "block-all" and false sends "unblock-all". The label given to
            // postRouter follows the same flag.
            routersApi.setRouterNetwork(configId, routerId, if (block) "block-all" else "unblock-all")
        }

    suspend fun toggleRouterAutoSync(configId: String, routerId: Long, enabled: Boolean): RouterActionResult =
        postRouter("ضبط المزامنة التلقائية") {
            routersApi.toggleAutoSync(configId, routerId, AutoSyncRequest(enabled))
        }

    /**
     * Unlike toggleRouterAutoSync, this request carries no desired state.
     */
    suspend fun toggleRouterProtection(configId: String, routerId: Long): RouterActionResult =
        postRouter("تبديل حماية الراوتر") {
            routersApi.toggleRouterProtection(configId, routerId)
        }

}
