package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.DeviceApi
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.domain.DeviceControlResult
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.RouterActionResult
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AdBlockRepository(
    private val api: AdBlockApi,
    private val deviceApi: DeviceApi,
    private val routersApi: RoutersApi,
    private val meApi: MeApi,
    private val sessionStore: SessionStore,
) {
    private val configIdLock = Mutex()
    private val dashboardInflight = ConcurrentHashMap<String, CompletableDeferred<DashboardResult>>()
    private val dashboardFresh = ConcurrentHashMap<String, Pair<Long, DashboardResult.Data>>()

    // طلب واحد جارٍ لكل تكوين يشاركه المنتظرون، ونتيجة ناجحة حديثة (1.5 ثانية) تُعاد مباشرة.
    suspend fun dashboard(configId: String): DashboardResult {
        // Data under 1500 ms old is reused, e.g. stored at 10000 ms, returned directly until 11499
        // ms.
        dashboardFresh[configId]?.let { (at, data) ->
            if (System.currentTimeMillis() - at < 1500L) return data
        }
        var isLeader = false
        // computeIfAbsent runs the lambda only for the caller that inserts the deferred, so
        // exactly one caller per configId becomes leader and loads; the rest await its result.
        val deferred = dashboardInflight.computeIfAbsent(configId) {
            isLeader = true
            CompletableDeferred()
        }
        if (!isLeader) {
            return deferred.await()
        }
        return try {
            val result = loadDashboard(configId)
            // The entry is dropped before completing, so later calls never get a finished
            // deferred; they hit the cache or start a new load.
            dashboardInflight.remove(configId)
            // Only Data is cached, so any other result is loaded again on the next call.
            if (result is DashboardResult.Data) {
                dashboardFresh[configId] = System.currentTimeMillis() to result
            }
            deferred.complete(result)
            result
        } catch (t: Throwable) {
            dashboardInflight.remove(configId)
            // Waiters get the same exception the leader rethrows, and the entry is already gone so
            // the next call retries.
            deferred.completeExceptionally(t)
            throw t
        }
    }

    // معرّف القالب الافتراضي. محفوظ في الجلسة؛ عند غيابه يُجلب ويُحفظ ويُعاد.
    // نقفل السباق لمنع جلبين متوازيين.
    suspend fun defaultConfigId(): String? {
        sessionStore.activeConfigId.first()?.let { return it }
        configIdLock.withLock {
            // Rechecked under the lock because another caller may have fetched and saved the id
            // while this one waited.
            sessionStore.activeConfigId.first()?.let { return it } // حُفظ أثناء الانتظار
            val first = fetchRedirectConfigId() ?: return null
            // لو فشل الحفظ لأي سبب نُعيد المعرّف الذي جُلب بدل رميه.
            runCatching { sessionStore.setActiveConfigId(first) }
            return first
        }
    }

    suspend fun deleteDeviceRule(deviceId: String, ruleId: Long): DeviceControlResult =
        runCatching { deviceApi.deleteDeviceRule(deviceId, ruleId); DeviceControlResult.Success() }
            .getOrElse { DeviceControlResult.Failure(friendlyMessage(it)) }

    suspend fun deleteLink(configId: String, linkId: Long): MutationResult = post { api.deleteLink(configId, linkId, it) }

    // يحذف التكوين ويُعيد مُعرّف التكوين التالي كما يرسله الخادم.
    // نُفشل عند أي رفض، ونستخرج رسالة الخادم حين يرفض الحذف.
    suspend fun deleteProfile(configId: String): Result<String?> = runCatching {
        val resp = meApi.deleteProfile(configId)
        if (!resp.isSuccessful) {
            val err = resp.errorBody()?.string().orEmpty()
            // Takes the "error" string from the raw error body; with no match the message carries
            // the HTTP status code.
            val msg = Regex("\"error\"\\s*:\\s*\"([^\"]+)\"").find(err)?.groupValues?.get(1)
                ?: "تعذّر حذف الشبكة (رمز ${resp.code()})"
            error(msg)
        }
        val body = resp.body() ?: error("استجابة فارغة من الخادم")
        // Either flag counts as success, and nextConfigId may still be null.
        if (body.ok || body.deleted) body.nextConfigId else error(body.error ?: "تعذّر حذف الشبكة")
    }

    suspend fun deleteRouter(configId: String, routerId: Long): RouterActionResult =
        postRouter("حذف الراوتر") { routersApi.deleteRouter(configId, routerId) }

}
