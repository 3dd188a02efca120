package com.brabevio.adblockvip.app.data.api

import android.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads claims from a Google ID token (a JWT) on the device. The signature is not checked: the
 * server verifies the token, the app only uses the claims for display.
 */
object GoogleIdToken {
    private val json = Json { configureJson(this) }

    /** Settings of the claims parser: unknown claims are expected, and lenient input is allowed. */
    fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }

    /** The `email` claim of [idToken], or null when the token is malformed or has no e-mail. */
    fun emailOf(idToken: String): String? = runCatching {
        val payload = idToken.split('.').getOrNull(1) ?: return null
        val bytes = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        json.parseToJsonElement(String(bytes, Charsets.UTF_8)).jsonObject["email"]
            ?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
    }.getOrNull()
}
