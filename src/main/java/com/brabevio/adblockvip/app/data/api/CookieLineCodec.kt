/*
 * Turns an OkHttp cookie into one Set-Cookie style line and back, so cookies can be kept as
 * newline-joined text. encode writes Domain only for cookies that are not host-only and turns the
 * expiry into Max-Age. decode takes the domain from that attribute or the service host, then lets
 * OkHttp parse the line against an https URL.
 */
package com.brabevio.adblockvip.app.data.api

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Кодирует [Cookie] в одну строку (формат `Set-Cookie`) для хранения в Preferences DataStore
 * и раскодирует обратно.
 */
internal object CookieLineCodec {
    const val SEPARATOR = "\n"
    private val DOMAIN_ATTR = Regex("Domain=([^;]+)")
    private const val ATTR_SECURE = "Secure"
    private const val ATTR_HTTP_ONLY = "HttpOnly"

    fun encode(cookie: Cookie): String {
        // Host-only cookies get no Domain, so decode falls back to the service host for them.
        val domainAttr = if (cookie.hostOnly) "" else "Domain=${cookie.domain}; "
        val parts = buildList {
            if (cookie.secure) add(ATTR_SECURE)
            if (cookie.httpOnly) add(ATTR_HTTP_ONLY)
            if (cookie.persistent) {
                // Remaining lifetime in whole seconds, e.g. 90,500 ms left gives 90; an already
                // expired cookie gives 0.
                val maxAge = ((cookie.expiresAt - System.currentTimeMillis()) / 1000L).coerceAtLeast(0L)
                add("Max-Age=$maxAge")
            }
        }
        return "${cookie.name}=${cookie.value}; ${domainAttr}Path=${cookie.path}${parts.joinToString("; ").prependIndent("; ")}"
    }

    fun decode(line: String): Cookie? {
        // Без атрибута Domain кука считается принадлежащей основному хосту сервиса
        val domain = DOMAIN_ATTR.find(line)?.groupValues?.getOrNull(1)?.trim().orEmpty()
            .ifEmpty { AdBlockCookieJar.HOST }.removePrefix(".")
        if (domain.isEmpty()) return null
        // An invalid host makes the builder throw, so decode returns null.
        val url = runCatching {
            HttpUrl.Builder().scheme("https").host(domain).build()
        }.getOrNull() ?: return null
        // Any cookie that OkHttp rejects for this URL, or that fails to parse, also decodes to
        // null.
        return runCatching { Cookie.parse(url, line) }.getOrNull()
    }
}
