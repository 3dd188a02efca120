package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.api.AutoBindResult
import com.brabevio.adblockvip.app.data.api.HtmlScraper
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.MeDtos
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.data.api.wireName
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.DeviceControlResult
import com.brabevio.adblockvip.app.domain.DeviceRule
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.PasswordChangeResult
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.ProtectionStatus
import com.brabevio.adblockvip.app.domain.RouterActionResult

// This excerpt holds the part of AdBlockRepository that adopts network links, binds IP
// addresses and domains, syncs router IPs, changes passwords and creates profiles.
// Members used here but declared in other parts:
//   private val CONFIG_ID_REGEX: Regex (companion object)
//   private fun deviceErrorMessage(response: Response<*>): String
//   private fun friendlyMessage(e: Throwable): String
//   private suspend fun post(function: suspend (String) -> Response<Unit>): MutationResult
//   private suspend fun postDeviceRule(s: String, request: DeviceRuleRequest): DeviceControlResult
//   private suspend fun postRouter(s: String, function: suspend () -> Response<*>): RouterActionResult
class AdBlockRepository(
    private val api: AdBlockApi,
    private val routersApi: RoutersApi,
    private val meApi: MeApi,
    private val scraper: HtmlScraper,
    private val cookieJar: AdBlockCookieJar,
    private val sessionStore: SessionStore,
) {

    /**
     * Stores the config id found in the link as the pending network config id.
     * Returns the config id, or null if it wasn't a network link.
     */
    suspend fun adoptNetworkLink(rawUrlOrId: String): String? {
        // find() rather than a whole-string match, so either a full link or a bare id yields the
        // id; with no match the stored pending id is left as it was.
        val id = CONFIG_ID_REGEX.find(rawUrlOrId.trim())?.value ?: return null
        sessionStore.setPendingNetworkConfigId(id)
        return id
    }

    suspend fun allowRules(configId: String): List<CustomRule> = scraper.allowRules(configId)

    /** Applies a device rule; a blank label is sent as null. */
    suspend fun applyDeviceRule(configId: String, ip: Long, target: DeviceRule.Action, label: String?): DeviceControlResult =
        postDeviceRule(configId, com.brabevio.adblockvip.app.data.api.DeviceRuleRequest(ip, target.wireName(), label?.takeIf { it.isNotBlank() }))

    suspend fun autoBindCurrentIp(configId: String): AutoBindResult {
        // Without a CSRF token no request is sent, and the result is the same as a failed bind.
        val csrf = cookieJar.csrfToken() ?: return AutoBindResult(false, false)
        return try {
            val resp = api.bindPublicIpAuto(configId, csrf)
            if (resp.isSuccessful) {
                val body = resp.body()
                // A null body counts as neither ok nor bound.
                AutoBindResult(body?.ok == true, body?.bound == true)
            } else {
                AutoBindResult(false, false)
            }
        } catch (e: Exception) {
            AutoBindResult(false, false)
        }
    }

    // ── Router IP sync ──────────────────────────────────────────────────────

    suspend fun autoSyncRouterIp(configId: String, routerId: Long?, isWifi: Boolean): RouterActionResult =
        postRouter("مزامنة IP الراوتر التلقائية") {
            routersApi.autoSyncIp(
                com.brabevio.adblockvip.app.data.api.AutoSyncIpRequest(
                    configId,
                    routerId,
                    isWifi,
                )
            )
        }

    suspend fun bindPublicIp(configId: String): MutationResult = post { csrf -> api.bindPublicIp(configId, csrf) }

    suspend fun createProfile(name: String): Result<Profile> = runCatching {
        val cleanName = name.trim()
        val res = meApi.createProfile(MeDtos.CreateProfileRequest(cleanName))
        if (!res.isSuccessful) {
            // Pulls the "error" string out of a JSON error body; when none is found, the message
            // carries the HTTP code instead.
            val msg = res.errorBody()?.string().orEmpty()
                .let { Regex("\"error\"\\s*:\\s*\"([^\"]+)\"").find(it)?.groupValues?.get(1) }
                ?: "تعذّر إنشاء الشبكة (رمز ${res.code()})"
            // error() throws, and runCatching turns that into Result.failure, as with the checks
            // below.
            error(msg)
        }
        val body = res.body() ?: error("استجابة فارغة من الخادم")
        val configId = body.configId
        // An HTTP success still fails when ok is false or the config id is blank.
        if (!body.ok || configId.isNullOrBlank()) error(body.error ?: "تعذّر إنشاء الشبكة")
        // The server's name wins, with the trimmed input as fallback.
        Profile(configId, body.name ?: cleanName, ProtectionStatus.ACTIVE)
    }

    suspend fun bindDdns(configId: String, hostname: String): MutationResult = post { csrf -> api.bindDdns(configId, hostname, csrf) }

    suspend fun clearPendingNetwork() {
        // Null clears the pending id stored by adoptNetworkLink.
        sessionStore.setPendingNetworkConfigId(null)
    }

    suspend fun changePassword(current: String, new: String): PasswordChangeResult {
        return try {
            val response = meApi.changePassword(
                MeDtos.PasswordChangeRequest(current, new),
            )
            val body = response.body()
            // A successful response with no body, or with no ok field, still counts as success;
            // only an explicit ok=false fails.
            if (response.isSuccessful && body?.ok != false) {
                // A missing created flag is reported as false.
                PasswordChangeResult.Success(body?.created == true)
            } else {
                PasswordChangeResult.Failure(deviceErrorMessage(response))
            }
        } catch (t: Throwable) {
            PasswordChangeResult.Failure(friendlyMessage(t))
        }
    }

}
