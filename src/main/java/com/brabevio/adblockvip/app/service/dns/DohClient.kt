package com.brabevio.adblockvip.app.service.dns

import android.util.Log
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One DNS-over-HTTPS POST exchange with OkHttp.
 * Failures return null so the caller can fall through the upstream cascade.
 */
class DohClient(private val client: OkHttpClient) {

    /**
     * Best-effort: closing pooled connections makes the next query open a fresh one, and any error
     * from the pool is ignored.
     */
    fun dropStaleConnections() {
        try {
            client.connectionPool.evictAll()
        } catch (_: Exception) {
        }
    }

    // RFC 8484 §4.1: POST application/dns-message, Accept: application/dns-message.
    // Returns the raw DNS response bytes, or null on any transport/HTTP/IO error.
    fun query(url: String, wire: ByteArray): ByteArray? {
        // A malformed URL makes the builder throw IllegalArgumentException; catching it here turns
        // a bad upstream entry into null, so the caller cascades.
        val req = try {
            Request.Builder()
                .url(url)
                .post(wire.toRequestBody(DNS_MESSAGE))
                .header(ACCEPT, DNS_MESSAGE.toString())
                .build()
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "invalid DoH url '$url': ${e.message}")
            return null
        }
        try {
            // use() closes the response on every return path, which releases its connection.
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) {
                    Log.w(TAG, "DoH $url -> HTTP ${resp.code}")
                    return null
                }
                // A response with no body counts as a failure, like a non-2xx status.
                val body = resp.body ?: return null
                return body.bytes()
            }
        } catch (e: IOException) {
            // Transport failures are logged and turned into null; the caller cascades on null.
            Log.w(TAG, "DoH ${wire.size}B -> $url failed: ${e.javaClass.simpleName}: ${e.message}")
            return null
        }
    }

    // Wraps query() so a failure never propagates to the caller.
    // On failure we log a single concise line and return null so the caller cascades.
    fun queryOrLog(url: String, wire: ByteArray): ByteArray? {
        return try {
            query(url, wire)
        } catch (e: Exception) {
            Log.w(
                TAG,
                "DoH ${wire.size}B -> $url failed: ${e.javaClass.simpleName}: ${e.message}",
            )
            null
        }
    }

    companion object {
        private const val TAG = "DohClient"
        /**
         * Parsed once and shared by the body type and the Accept header.
         */
        private val DNS_MESSAGE = "application/dns-message".toMediaType()
        private const val ACCEPT = "Accept"
    }
}
