package com.brabevio.adblockvip.app.data.api

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Подставляет заголовок `x-csrf-token` на POST/PUT/PATCH/DELETE и обрабатывает `403`.
 *
 * Если сервер ответил `403` и в теле есть поле `"error"`, токен обновляется и запрос
 * один раз повторяется с маркером `x-abv-csrf-retry`.
 */
@Singleton
class CsrfInterceptor @Inject constructor(private val cookieJar: AdBlockCookieJar) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Throws ClassCastException for any other Chain implementation. The cast chain is what
        // refreshCsrfToken receives.
        chain as RealInterceptorChain
        var request = chain.request()
        // Other methods, such as GET, go out without the token.
        if (request.method !in UNSAFE_METHODS) return chain.proceed(request)
        request = cookieJar.csrfToken()?.let { token ->
            request.newBuilder().header(CSRF_HEADER, token).build()
        } ?: request
        val response = chain.proceed(request)
        if (response.code != HTTP_FORBIDDEN) return response
        // Маркер против цикла: запрос уже повторялся — отдаём ответ как есть.
        if (request.header(RETRY_MARKER) != null) return response
        // Читаем только начало тела, не расходуя сам ответ.
        val shouldRefresh = response.peekBody(2048)
            .string()
            .contains("\"error\"")
        if (!shouldRefresh) return response
        // Closed before the chain proceeds again, so the first response's connection is released.
        val bufferedBody = response.peekBody(Long.MAX_VALUE)
        response.close()
        val freshToken = cookieJar.refreshCsrfToken(chain)
            ?: return response.newBuilder().body(bufferedBody).build()
        val withMarker = request.newBuilder()
            .header(CSRF_HEADER, freshToken)
            .header(RETRY_MARKER, "1")
            .build()
        // A second 403 on this request is returned as is, because the marker stops another retry.
        return chain.proceed(withMarker)
    }

    companion object {
        private const val CSRF_HEADER = "x-csrf-token"
        private const val RETRY_MARKER = "x-abv-csrf-retry"
        private const val HTTP_FORBIDDEN = 403

        private val UNSAFE_METHODS = setOf("POST", "PUT", "PATCH", "DELETE")
    }
}
