package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.api.YtExtract
import com.brabevio.adblockvip.app.data.api.YtLinkApi
import com.brabevio.adblockvip.app.data.api.YtLinkDtos
import com.brabevio.adblockvip.app.data.api.stream2
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import retrofit2.Response

/**
 * The in-app video page: links and unlinks the user's video account on the server through
 * [YtLinkApi], and resolves a stream on the device through the app's own [YtExtract].
 */
@HiltViewModel
class WatchViewModel @Inject constructor(
    private val cookieJar: AdBlockCookieJar,
    private val ytLinkApi: YtLinkApi,
    ok: OkHttpClient,
    private val json: Json,
) : ViewModel() {

    /** One extractor for the page, so its client config (cached for an hour) serves every call. */
    private val extract = YtExtract(ok, json)

    /**
     * Resolves [id] to a stream on the device, at most [cap] pixels high, or audio only. [cfgJson]
     * is the client config the page already holds. Returns the Stream JSON the page reads.
     */
    suspend fun localStream(id: String, cap: Int, audioOnly: Boolean, cfgJson: String): String =
        withContext(Dispatchers.IO) { extract.stream2(id, cfgJson, cap, audioOnly) }

    /**
     * Links the video account whose session [cookies] (a `name=value; …` string) were taken after
     * sign-in. The link belongs to the app account, so it needs an app session.
     */
    suspend fun linkAccount(cookies: String): LinkOutcome {
        if (!cookieJar.hasSessionCookie()) return LinkOutcome(false, SIGN_IN_FIRST)
        return outcome(LINKED) { ytLinkApi.link(YtLinkDtos.LinkRequest(cookies)) }
    }

    /** Removes the video account link from the app account. */
    suspend fun unlinkAccount(): LinkOutcome = outcome(UNLINKED) { ytLinkApi.unlink() }

    /**
     * Runs [call] and reads its reply: `ok` gives [done], otherwise the server's error. A reply
     * without a readable body, or a failed request, gives [FAILED].
     */
    private suspend fun outcome(
        done: String,
        call: suspend () -> Response<YtLinkDtos.LinkResponse>,
    ): LinkOutcome {
        val reply = try {
            val r = call()
            r.body() ?: r.errorBody()?.string()?.let {
                runCatching { json.decodeFromString(YtLinkDtos.LinkResponse.serializer(), it) }.getOrNull()
            }
        } catch (_: Exception) {
            return LinkOutcome(false, FAILED)
        }
        if (reply?.ok == true) return LinkOutcome(true, done)
        return LinkOutcome(false, reply?.error?.takeIf { it.isNotBlank() } ?: FAILED)
    }

    private companion object {
        val SIGN_IN_FIRST: String
            get() = AppLang.trPlain(
                "سجّل الدخول إلى حسابك أولاً لربط حساب يوتيوب.",
                "Sign in to your account first to link your YouTube account.",
            )
        val LINKED: String
            get() = AppLang.trPlain("تم ربط حساب يوتيوب.", "YouTube account linked.")
        val UNLINKED: String
            get() = AppLang.trPlain("تم إلغاء ربط حساب يوتيوب.", "YouTube account unlinked.")
        val FAILED: String
            get() = AppLang.trPlain(
                "تعذّر تحديث ربط حساب يوتيوب — حاول مرة أخرى.",
                "Failed to update the YouTube account link — try again.",
            )
    }
}
