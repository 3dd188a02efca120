/*
 * Declares Retrofit GET calls that suspend until the page arrives, with paths resolved against the
 * client's base URL. Every per-config page uses the app/{configId}/... shape, and the id is
 * substituted into that path.
 */
package com.brabevio.adblockvip.app.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Fetches the server-rendered HTML pages (pricing and the per-config
 * app pages) and returns each body as a raw string.
 */
interface HtmlApi {
    @GET("pricing")
    suspend fun pricing(): String

    /**
     * Retrofit URL-encodes configId by default, so a slash inside an id stays within the one path
     * segment.
     */
    @GET("app/{configId}/overview")
    suspend fun overview(@Path("configId") configId: String): String

    @GET("app/{configId}/setup")
    suspend fun setup(@Path("configId") configId: String): String

    @GET("app/{configId}/devices")
    suspend fun devices(@Path("configId") configId: String): String

    @GET("app/{configId}/parental")
    suspend fun parental(@Path("configId") configId: String): String

    @GET("app/{configId}/allowlist")
    suspend fun allowlist(@Path("configId") configId: String): String

    @GET("app/{configId}/denylist")
    suspend fun denylist(@Path("configId") configId: String): String

    @GET("app/{configId}/security")
    suspend fun security(@Path("configId") configId: String): String

    @GET("app/{configId}/settings")
    suspend fun settings(@Path("configId") configId: String): String

    @GET("app/{configId}/privacy")
    suspend fun privacy(@Path("configId") configId: String): String

    /**
     * Retrofit leaves out null query parameters, so logs("x") requests app/x/logs and logs("x",
     * "blocked") requests app/x/logs?status=blocked.
     */
    @GET("app/{configId}/logs")
    suspend fun logs(
        @Path("configId") configId: String,
        @Query("status") status: String? = null,
        @Query("q") query: String? = null,
    ): String
}
