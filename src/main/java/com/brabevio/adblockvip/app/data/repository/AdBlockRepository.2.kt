package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.api.DeviceApi
import com.brabevio.adblockvip.app.data.api.DeviceRuleRequest
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.RouterDtos
import com.brabevio.adblockvip.app.data.api.RouterNameRequest
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.data.api.toDomain
import com.brabevio.adblockvip.app.domain.Account
import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.DeviceControlResult
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.RouterActionResult
import kotlinx.serialization.json.Json
import retrofit2.Response
import java.util.Locale

class AdBlockRepository(
    private val api: AdBlockApi,
    private val deviceApi: DeviceApi,
    private val routersApi: RoutersApi,
    private val meApi: MeApi,
    private val cookieJar: AdBlockCookieJar,
    private val json: Json,
) {

    // ---------- helpers ----------

    private suspend fun post(call: suspend (String) -> retrofit2.Response<Unit>): MutationResult {
        // A missing CSRF token fails the call before any request is sent, so `call` only ever
        // receives a non-null token.
        val csrf = cookieJar.csrfToken()
            ?: return MutationResult.Failure(ERR_CSRF)
        return try {
            val response = call(csrf)
            val code = response.code()
            // A 302 also counts as success, as a redirect answering a form post.
            if (code == 200 || code == 302) {
                MutationResult.Success()
            } else {
                MutationResult.Failure(extractError(response))
            }
        } catch (e: Throwable) {
            MutationResult.Failure(friendlyMessage(e))
        }
    }

    private suspend fun postDeviceRule(
        token: String,
        body: DeviceRuleRequest,
    ): DeviceControlResult = try {
        val response = deviceApi.postDeviceRule(token, body)
        when (response.code()) {
            200 -> DeviceControlResult.Success()
            // A 403 becomes `NotEntitled` rather than a failure message, so callers can treat a
            // missing entitlement apart from other errors.
            403 -> DeviceControlResult.NotEntitled
            else -> DeviceControlResult.Failure(deviceErrorMessage(response))
        }
    } catch (e: Throwable) {
        DeviceControlResult.Failure(friendlyMessage(e))
    }

    private suspend fun postRouter(
        action: String,
        call: suspend () -> retrofit2.Response<RouterDtos.RouterMutationJson>,
    ): RouterActionResult = try {
        val response = call()
        if (response.code() == 200) {
            val body = response.body()
            val queued = body?.queued
            // The queue count appears only when the body and `queued` are both present; `toInt()`
            // drops any fraction, so 3.0 shows as 3.
            val message = if (body != null && queued != null) {
                "$action: تم. أوامر في الطابور: ${queued.toInt()}"
            } else {
                "$action: تم."
            }
            // `install` may be absent, so the success can carry a null domain object.
            RouterActionResult.Success(message, body?.install?.toDomain())
        } else {
            RouterActionResult.Failure(routerErrorMessage(response))
        }
    } catch (e: Throwable) {
        RouterActionResult.Failure(friendlyMessage(e))
    }

    /** يستخرج رسالة الخطأ من حقل error في الرد، وإلا يعيد النص الخام أو رسالة عامة إن كان فارغاً */
    private fun routerErrorMessage(response: Response<*>): String {
        // A body that cannot be read is treated as empty text.
        val raw = runCatching { response.errorBody()?.string() }.getOrNull().orEmpty()
        // Takes the first `"error":"…"` value: `{"error":"limit"}` gives "limit". An escaped quote
        // ends the match early.
        return ERROR_JSON.find(raw)?.groupValues?.get(1)
            ?: raw.ifBlank { "حدث خطأ غير متوقع." }
    }

    // ---------------- الحساب / التطبيق ----------------

    suspend fun account(): Account? = try {
        // Any failure gives null, so null does not tell a missing account from a network error.
        meApi.account().toDomain()
    } catch (e: Throwable) {
        null
    }

    /** إقرار بمعالجة حادثة أمنية. يعيد true عند نجاح الإقرار. */
    suspend fun acknowledgeSecurityIncident(rid: String, id: Long): Boolean = try {
        // Both a null and a false `ok` count as not acknowledged.
        meApi.acknowledgeSecurityIncident(rid, id).ok == true
    } catch (e: Throwable) {
        false
    }

    // ---------------- الراوترات ----------------

    suspend fun addRouter(configId: String, name: String, isFullAgent: Boolean) =
        postRouter("إضافة راوتر") {
            routersApi.addRouter(
                configId,
                RouterNameRequest(name, if (isFullAgent) "agent" else "dns"),
            )
        }

    // ---------------- الإعدادات ----------------

    suspend fun addRule(configId: String, action: CustomRule.RuleAction, domain: String) =
        post { csrf -> api.addRule(configId, action.name.lowercase(Locale.ROOT), domain, csrf) }

    companion object {
        private val ERROR_JSON = Regex("\"error\"\\s*:\\s*\"([^\"]+)\"")
        private const val ERR_CSRF = "تعذّر التحقق من الطلب (CSRF)."
    }
}
