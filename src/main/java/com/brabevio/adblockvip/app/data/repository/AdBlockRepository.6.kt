package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.HtmlScraper
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.MoveRouterRequest
import com.brabevio.adblockvip.app.data.api.RouterNameRequest
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.data.api.toDomain
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.domain.AccountNotification
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.NotificationsSnapshot
import com.brabevio.adblockvip.app.domain.PlanLimits
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.ProfileSettings
import com.brabevio.adblockvip.app.domain.ProtectionSettings
import com.brabevio.adblockvip.app.domain.RouterActionResult
import kotlinx.coroutines.flow.first

/**
 * Reads come from the JSON APIs, with HtmlScraper parsing page html where no JSON path is used.
 * Session state comes from SessionStore.
 */
class AdBlockRepository(
    private val api: AdBlockApi,
    private val routersApi: RoutersApi,
    private val meApi: MeApi,
    private val scraper: HtmlScraper,
    private val sessionStore: SessionStore,
) {

    /**
     * Any failure in the request or the mapping returns null, not an empty snapshot, so callers
     * can tell the two apart.
     */
    suspend fun notifications(limit: Int, unreadOnly: Boolean): NotificationsSnapshot? =
        runCatching {
            // The unread filter is sent as 1 when set, and as null rather than 0 when not.
            val j = meApi.notifications(limit, if (unreadOnly) 1 else null)
            NotificationsSnapshot(
                unread = j.unread,
                items = j.notifications.map {
                    AccountNotification(it.id, it.body, it.sender, it.read, it.createdAt)
                },
            )
        }.getOrNull()

    /**
     * Takes only the first value the flow emits, suspending until there is one.
     */
    suspend fun pendingNetworkConfigId(): String? =
        sessionStore.pendingNetworkConfigId.first()

    /**
     * Limits from subscription() take priority. The html is scraped only when subscription() or
     * its limits are null.
     */
    suspend fun planLimits(html: String): PlanLimits {
        val cached = subscription()?.limits
        if (cached != null) return cached
        return scraper.planLimits(html)
    }
    suspend fun profileSettings(html: String): ProfileSettings = scraper.profileSettings(html)
    suspend fun profiles(html: String): List<Profile> = scraper.profiles(html)


    /** يجرّب الـ JSON أولًا، وعند الفشل أو القائمة الفارغة يرجع لاستخراج الصفحة. */
    suspend fun profilesJson(): List<Profile> =
        runCatching { meApi.profiles().toDomain() }
            .getOrNull()
            .orEmpty()
            .ifEmpty { activeConfigIdLet { id -> scraper.profiles(id) } }

    suspend fun protectionSettings(html: String): ProtectionSettings = scraper.protectionSettings(html)
    suspend fun refreshDevices(configId: String): MutationResult =
        post { serviceQuery -> api.refreshDevices(configId, serviceQuery) }

    suspend fun renameRouter(configId: String, routerId: Long, name: String): RouterActionResult =
        postRouter("تعديل الاسم") {
            routersApi.renameRouter(configId, routerId, RouterNameRequest(name))
        }

    suspend fun moveRouter(configId: String, routerId: Long, targetConfigId: String): RouterActionResult =
        postRouter("نقل الراوتر") {
            routersApi.moveRouter(configId, routerId, MoveRouterRequest(targetConfigId))
        }

    suspend fun resyncRouter(configId: String, routerId: Long): RouterActionResult =
        postRouter("إعادة المزامنة") { routersApi.resyncRouter(configId, routerId) }

    suspend fun reissueRouter(configId: String, routerId: Long): RouterActionResult =
        postRouter("إعادة إصدار أمر التركيب") { routersApi.reissueRouter(configId, routerId) }
}
