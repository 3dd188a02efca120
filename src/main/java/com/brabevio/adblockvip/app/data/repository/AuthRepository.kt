package com.brabevio.adblockvip.app.data.repository

import android.content.Context
import android.util.Log
import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.api.GoogleIdToken
import com.brabevio.adblockvip.app.data.api.GoogleMobileRequest
import com.brabevio.adblockvip.app.data.api.GoogleMobileResponse
import com.brabevio.adblockvip.app.data.api.HtmlParsers
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.MeDtos
import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade
import com.brabevio.adblockvip.app.data.local.CacheRepository
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.work.NotificationsWorker
import com.brabevio.adblockvip.app.work.SecurityIncidentsWorker
import com.brabevio.adblockvip.app.work.SyncWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.SSLException
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * مستودع المصادقة — تسجيل الدخول وإنشاء الحساب عبر نموذج HTML للويب (جلسة في cookie jar)،
 * تسجيل الدخول بجوجل، التحقق من الجلسة، تسجيل الخروج، وحذف الحساب.
 *
 * الفلوات:
 * - [login]
 * - [register]
 * - [loginWithGoogle]
 * - [verifySession]
 * - [logout]
 * - [deleteAccount]
 */
@Singleton
class AuthRepository @Inject constructor(
    private val api: AdBlockApi,
    private val meApi: MeApi,
    private val cookieJar: AdBlockCookieJar,
    private val sessionStore: SessionStore,
    @ApplicationContext private val context: Context,
    /** طبقة تخزين مؤقت محلية — نمسحها عند الخروج حتى لا تبقى بيانات الحساب السابق على الجهاز. */
    private val cacheRepository: CacheRepository,
    /** يوقف نفق الـ DNS عند الخروج — لا يُبقي DNS يعمل بلا جلسة. */
    private val dnsServiceController: DnsServiceController,
    /** واجهة تسجيل الدخول بجوجل — لإنهاء اعتماد الحساب عند الخروج. */
    private val googleSignIn: GoogleSignInFacade,
) {
    /**
     * ما إذا أُنهي حلّ حالة الجلسة بعد إقلاع التطبيق (نجاحاً أو فشلاً).
     * يخبر شاشة الإقلاع أن التحقق من الجلسة انتهى فعلاً
     * فلا تنتظر إلى الأبد عند فشل الشبكة أو طلب التحقق.
     */
    private val _sessionResolved = MutableStateFlow(false)
    val sessionResolved: StateFlow<Boolean> = _sessionResolved.asStateFlow()

    /** csrf token صالح قبل أي POST. نقرأه من الـ jar أو نجلبه طازجاً إن لم يكن موجوداً. */
    private suspend fun csrfToken(): String {
        val inJar = cookieJar.csrfToken()
        if (inJar != null) return inJar
        // غير موجود في الـ jar: نجلبه طازجاً، وفراغه يعني نصاً فارغاً.
        return withContext(Dispatchers.IO) {
            // A failed fetch gives "", and the POST is then sent with an empty token.
            cookieJar.fetchFreshToken().orEmpty()
        }
    }

    /** يُحمّل الكوكيز المحفوظة ويتحقق من الجلسة؛ يضبط [sessionResolved] في كل الأحوال. */
    suspend fun hydrateSession(): Boolean {
        try {
            cookieJar.hydrate()
            // Without a session cookie there is nothing to verify, so no network call is made.
            if (!cookieJar.hasSessionCookie()) {
                cookieJar.markAuthenticated(false)
                return false
            }
            return when (verifySession()) {
                true -> true
                false -> false
                // فشل عابر: نُبقي الجلسة المحلية قائمة.
                null -> {
                    cookieJar.markAuthenticated(true)
                    true
                }
            }
        } finally {
            // Set in finally so the splash screen is released even when hydrate or verification
            // throws.
            _sessionResolved.value = true
        }
    }

    fun isLoggedIn(): Flow<Boolean> = cookieJar.hasSession

    /**
     * يستخرج رسالة الخطأ (إيميل خاطئ/كلمة مرور خاطئة) من HTML الاستجابة. الخادم يُرجعها داخل:
     * <span class="alert-icon">⚠️</span><span>...</span>
     */
    private fun extractAuthError(response: Response<*>): String {
        // The error body can be read only once, so this consumes it. A read failure or an empty
        // body falls back to DEFAULT_ERROR.
        val html = runCatching { response.errorBody()?.string().orEmpty() }.getOrDefault("")
        if (html.isEmpty()) return DEFAULT_ERROR
        val matches = AUTH_ERROR.findAll(html)
        for (m in matches) {
            val kind = m.groupValues[1]
            // AUTH_ERROR also matches success alerts, so only error alerts count. If no error
            // alert yields non-empty text, DEFAULT_ERROR is returned.
            if (kind != "error") continue
            val rawHtml = m.groupValues[2]
            // نظّف tags + entities + المسافات الطرفية.
            val afterIcon = rawHtml.substringAfter("</span>", rawHtml)
            val text = HtmlParsers.unescapeEntities(HtmlParsers.stripTags(afterIcon)).trim()
            if (text.isNotEmpty()) return text
        }
        return DEFAULT_ERROR
    }

    /** رسالة عربية ودّية حسب نوع استثناء الشبكة. */
    private fun friendlyMessage(e: Throwable): String = when (e) {
        is UnknownHostException -> NO_NETWORK
        is SocketTimeoutException -> TIMEOUT
        is SSLException -> SSL_ERROR
        else -> "حدث خطأ غير متوقع: ${e.message ?: "غير معروف"}"
    }

    /** [body] مقروء مسبقاً — نقبله كـ String لأن errorBody يستهلك الـ InputStream (next read = EOF). */
    private fun jsonErrorCode(body: String): String {
        if (body.isBlank()) return ""
        // Returns the first "error" string value in the body, or "" when there is none.
        val m = Pattern.compile("\"error\"\\s*:\\s*\"([^\"]*)\"").matcher(body)
        return if (m.find()) m.group(1) ?: "" else ""
    }

    private fun redirectTarget(response: Response<*>): String? {
        val raw = response.raw().headers["Location"] ?: return null
        // حوّل المطلق إلى مسار.
        if (!raw.startsWith("http")) return raw
        return runCatching { URI(raw).path }.getOrNull() ?: raw
    }

    /** يجدول مزامنة واحدة بعد نجاح الدخول؛ فشل الجدولة يُتجاهل. */
    private suspend fun schedulePostLoginSync() {
        withContext(Dispatchers.IO) {
            runCatching { SyncWorker.enqueueOnce(context) }
        }
    }

    /**
     * تسجيل الدخول بكلمة المرور. الإيميل يُقَصّ قبل الإرسال.
     */
    suspend fun login(email: String, password: String): AuthResult {
        val csrf = csrfToken()
        val resp = try {
            // Only the email is trimmed; the password is sent exactly as typed.
            api.login(email.trim(), password, csrf)
        } catch (e: Throwable) {
            return AuthResult.Failure(friendlyMessage(e))
        }
        when (resp.code()) {
            HTTP_MOVED -> {
                val target = redirectTarget(resp).orEmpty()
                // Only these exact paths mean failure. Any other 302 target counts as success,
                // including a missing Location header, which becomes "" here.
                if (target in LOGIN_FAILURE_LOCATIONS) {
                    return AuthResult.Failure(extractAuthError(resp))
                }
                sessionStore.setAccountEmail(email.trim())
                cookieJar.markAuthenticated(true)
                schedulePostLoginSync()
                return AuthResult.Success
            }
            HTTP_UNAUTHORIZED -> return AuthResult.Failure(extractAuthError(resp))
            HTTP_TOO_MANY -> return AuthResult.Failure(RATE_LIMITED)
            else -> {
                val msg = extractAuthError(resp).ifBlank { DEFAULT_ERROR }
                return AuthResult.Failure(msg)
            }
        }
    }

    /**
     * إنشاء حساب جديد. الترويسة "Location" للنجاح تشير إلى /app/<configId>.
     */
    suspend fun register(name: String, email: String, password: String): AuthResult {
        val csrf = csrfToken()
        val resp = try {
            // Argument order is email, name, password, csrf, matching api.register rather than
            // this method's parameter order.
            api.register(email.trim(), name.trim(), password, csrf)
        } catch (e: Throwable) {
            return AuthResult.Failure(friendlyMessage(e))
        }
        when (resp.code()) {
            HTTP_MOVED -> {
                val target = redirectTarget(resp).orEmpty()
                // Success needs "/app/" followed by 12 lowercase hex characters anywhere in the
                // target. For example, "/app/0123456789ab" matches, but "/app/ABC" does not.
                if (!CONFIG_ID_REGEX.containsMatchIn(target)) {
                    // إعادة توجيه لا تشير إلى /app/<configId> ⇒ فشل. استخرج رسالة الخطأ إن وُجدت.
                    return AuthResult.Failure(extractAuthError(resp).ifBlank { DEFAULT_ERROR })
                }
                sessionStore.setAccountEmail(email.trim())
                sessionStore.setAccountDisplayName(name.trim())
                cookieJar.markAuthenticated(true)
                schedulePostLoginSync()
                return AuthResult.Success
            }
            else -> {
                return AuthResult.Failure(extractAuthError(resp).ifBlank { DEFAULT_ERROR })
            }
        }
    }

    /**
     * تحقّق من صلاحية الجلسة. يُعيد:
     *   - true  ⇒ الجلسة صالحة (يُحدّث sessionStore بالاسم والإيميل)
     *   - false ⇒ مرفوضة (401/403)
     *   - null  ⇒ فشل عابر (شبكة/5xx/timeout): إبقاء الجلسة دون تغيير
     */
    suspend fun verifySession(): Boolean? = withContext(Dispatchers.IO) {
        val account = try {
            meApi.account()
        } catch (e: HttpException) {
            // Only 401 and 403 clear the authenticated flag. Every other HTTP status leaves the
            // local session untouched.
            return@withContext when (e.code()) {
                401, 403 -> {
                    cookieJar.markAuthenticated(false)
                    false
                }
                else -> null // خطأ خادم عابر — لا نمسح الجلسة.
            }
        } catch (_: Throwable) {
            return@withContext null // شبكة/SSL/timeout — لا نمسح الجلسة.
        }
        cookieJar.markAuthenticated(true)
        sessionStore.setAccountDisplayName(account.displayName)
        // Display name is always overwritten, but email is only replaced when the server sends a
        // non-blank value.
        account.email?.takeIf(String::isNotBlank)?.let { sessionStore.setAccountEmail(it) }
        true
    }

    /**
     * تسجيل الخروج: ننادي /logout إن وُجد csrf token، ثم ننظّف كل الحالة المحلية.
     *
     * NonCancellable: الإلغاء الهيكلي لا يجوز أن يقطع مسار تنظيف الهوية،
     * كما أن فشل نداء الخادم يُبتلع داخلياً (warn) فلا ينتشر للمنادي.
     */
    suspend fun logout(): Unit = withContext(NonCancellable) {
        // Reads the token only from the jar and never fetches one. With no token the server call
        // is skipped, but local teardown still runs.
        val csrf = cookieJar.csrfToken()
        if (csrf != null) {
            runCatching { api.logout(csrf) }
                .onFailure { warn("logout: نداء الخادم فشل", it) }
        }
        teardownLocal()
    }

    /**
     * حذف الحساب نهائياً من الخادم.
     *
     * بعد النجاح ينظّف الجلسة/DNS/الكوكيز كأنه logout. يُرجع [AuthResult.Failure] بنص عربي
     * مناسب عند أي خطأ (شبكة/4xx/5xx).
     */
    suspend fun deleteAccount(): AuthResult {
        return runCatching {
            meApi.deleteAccount(MeDtos.DeleteAccountRequest("DELETE"))
        }.fold(
            onSuccess = { resp ->
                if (!resp.isSuccessful || resp.body()?.ok != true) {
                    // 403 أو رمز admin_account_protected ⇒ حساب الإدارة محمي؛ غيرها ⇒ فشل عام.
                    val code = jsonErrorCode(
                        runCatching { resp.errorBody()?.string().orEmpty() }.getOrDefault(""),
                    )
                    return AuthResult.Failure(
                        if (resp.code() == HTTP_FORBIDDEN || code == "admin_account_protected") ADMIN_PROTECTED
                        else DELETE_FAILED,
                    )
                }
                // الحساب انحذف فعلياً من الخادم ⇒ التنظيف المحلي يجب أن ينتهي دائماً.
                withContext(NonCancellable) { teardownLocal() }
                AuthResult.Success
            },
            onFailure = { AuthResult.Failure(friendlyMessage(it)) },
        )
    }

    /**
     * تنظيف محلي صرف: إيقاف نفق الـ DNS، مسح الذاكرة المؤقتة، إنهاء اعتماد جوجل،
     * مسح الكوكيز والجلسة، وإلغاء المهام الخلفية. لا يرسل /logout للخادم.
     */
    private suspend fun teardownLocal() {
        // Each best-effort step has its own runCatching, so one failure does not skip the rest.
        // The DNS tunnel is stopped before session state is cleared.
        runCatching { dnsServiceController.stopAndForget() }
            .onFailure { warn("logout: إيقاف نفق الـ DNS فشل", it) }
        // نمسح المحتوى المخزّن محلياً — لا يبقى للمستخدم التالي.
        runCatching { cacheRepository.clear() }
            .onFailure { warn("logout: مسح الذاكرة المؤقتة فشل", it) }
        // الفشل هنا غير حرج (الجلسة المحلية ستُمسح أدناه على أي حال).
        runCatching { googleSignIn.signOut() }
            .onFailure { warn("logout: مسح اعتماد جوجل فشل", it) }
        // These calls are not wrapped, so an exception here propagates to the caller and skips the
        // worker cancellations below.
        cookieJar.clear()
        sessionStore.clear()
        // Background work is cancelled last, after cookies and session are gone.
        SyncWorker.cancelAll(context)
        NotificationsWorker.cancel(context)
        SecurityIncidentsWorker.cancel(context)
    }

    private fun warn(op: String, e: Throwable) {
        Log.w(TAG, op, e)
    }

    // ────────────────────────────────────────────────────────────────────
    // Sign-in with Google (mobile native flow)
    // ────────────────────────────────────────────────────────────────────

    /**
     * تسجيل الدخول / إنشاء الحساب عبر نتيجة Google Sign-In الأصلية (ID token).
     *
     * يُرسل ID token إلى الخادم الذي يتحقق منه ويضع الجلسة عبر `Set-Cookie`.
     * عند النجاح يُحفظ الإيميل المستخرج من التوكن ثم تُجدول أول مزامنة.
     */
    suspend fun loginWithGoogle(idToken: String): AuthResult {
        val resp = try {
            api.googleMobile(GoogleMobileRequest(idToken))
        } catch (e: Throwable) {
            return AuthResult.Failure(friendlyMessage(e))
        }
        // الخادم يُرجع رسالة الخطأ داخل الـ JSON.
        val error = errorMessage(resp)
        return when (resp.code()) {
            HTTP_OK -> {
                val body = resp.body()
                GoogleIdToken.emailOf(idToken)?.let { sessionStore.setAccountEmail(it) }
                if (body?.ok == true) {
                    cookieJar.markAuthenticated(true)
                    schedulePostLoginSync()
                    AuthResult.Success
                } else {
                    AuthResult.Failure(body?.error?.takeIf(String::isNotBlank) ?: DEFAULT_GOOGLE_ERROR)
                }
            }
            // 409: البريد مسجّل بكلمة مرور — يُوجَّه لتسجيل الدخول بكلمة المرور ثم ربط Google من الإعدادات.
            HTTP_CONFLICT -> AuthResult.Failure(
                error?.takeIf(String::isNotBlank)
                    ?: "هذا البريد مسجّل بكلمة مرور — سجّل الدخول واربط حساب جوجل من الإعدادات.",
            )
            HTTP_TOO_MANY -> AuthResult.Failure(RATE_LIMITED)
            else -> AuthResult.Failure(error?.takeIf(String::isNotBlank) ?: DEFAULT_GOOGLE_ERROR)
        }
    }

    /** يستخرج حقل "error" من جسم JSON (حتى عند أكواد غير 200). */
    private fun errorMessage(resp: Response<GoogleMobileResponse>): String? {
        // The error body is tried first because non-2xx responses carry JSON there. If it is
        // absent, blank or undecodable, the parsed success body's error is used.
        runCatching { resp.errorBody()?.string() }.getOrNull()?.takeIf(String::isNotBlank)?.let { raw ->
            runCatching { ERROR_JSON.decodeFromString(GoogleMobileResponse.serializer(), raw) }
                .getOrNull()?.error?.takeIf(String::isNotBlank)?.let { return it }
        }
        return resp.body()?.error
    }

    companion object {
        private const val TAG = "AuthRepository"
        private const val HTTP_OK = 200
        private const val HTTP_MOVED = 302
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_TOO_MANY = 429
        private const val HTTP_FORBIDDEN = 403
        private const val HTTP_CONFLICT = 409

        /**
         * Lenient settings let partial or extra fields decode instead of throwing. Any remaining
         * decode failure becomes null in errorMessage.
         */
        private val ERROR_JSON = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }

        private const val DEFAULT_ERROR = "البريد الإلكتروني أو كلمة المرور غير صحيحة."
        private const val RATE_LIMITED = "محاولات كثيرة — انتظر دقائق ثم أعد المحاولة."
        private const val NO_NETWORK = "لا يوجد اتصال بالإنترنت."
        private const val TIMEOUT = "انتهت مهلة الاتصال — حاول مرة أخرى."
        private const val SSL_ERROR = "تعذّر الاتصال الآمن بالخادم."
        private const val DELETE_FAILED = "تعذّر حذف الحساب. تحقّق من اتصالك وأعد المحاولة."
        private const val ADMIN_PROTECTED = "حساب الإدارة محميّ ولا يمكن حذفه من التطبيق."
        private const val DEFAULT_GOOGLE_ERROR = "تعذّر تسجيل الدخول بحساب جوجل — حاول مرة أخرى."

        /** مسارات إعادة التوجيه التي تعني فشل تسجيل الدخول. */
        private val LOGIN_FAILURE_LOCATIONS = setOf("/login", "/register", "/reset", "/forgot")

        // مسار النجاح بعد التسجيل: /app/<configId>.
        private val CONFIG_ID_REGEX = Regex("""/app/([a-f0-9]{12})""")

        private val AUTH_ERROR: Regex =
            // يطابق:
            //   <div class="alert alert-error ...">
            //     <span class="alert-icon">⚠️</span>
            //     <span>...</span>
            //   </div>
            Regex(
                """<div class="alert alert-(success|error)[^"]*"[^>]*>(.*?)</div>""",
                setOf(RegexOption.DOT_MATCHES_ALL),
            )
    }
}
