/*
 * Declares the Retrofit service that a generated client uses to call the backend, covering sign-in
 * and registration, per-configuration settings, rules, network links, logs and social or YouTube
 * controls. Every method suspends, and most routes take a `configId` path segment, which Retrofit
 * URL-encodes. Form posts send the caller's `_csrf` token; the JSON-body posts under `api/me` and
 * `auth/google/mobile` declare no such field. Methods typed `Response<...>` let the caller read
 * the status on failure, while methods returning a bare DTO throw `HttpException` on a non-2xx
 * reply.
 */
package com.brabevio.adblockvip.app.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * AdBlockVIP REST client.
 *
 * Form-encoded mutating endpoints carry a `_csrf` field.
 */
interface AdBlockApi {

    /**
     * The result is `Response<Unit>`, so the caller tells success from failure by the status code
     * or headers; the body is ignored.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's own path
     * rather than the host root.
     */
    @GET("health")
    suspend fun health(): HealthResponse

    /**
     * A non-2xx reply throws instead of returning a status, so callers must catch `HttpException`.
     */
    @GET("app/{configId}/status")
    suspend fun status(@Path("configId") configId: String): StatusResponse

    /** Latest app release, optionally for a given account. */
    @GET("api/app/latest")
    suspend fun latestAppRelease(
        @Query("account") account: String? = null,
    ): AppReleaseDto

    /**
     * Calls take no arguments, so the result depends only on the request as the server sees it.
     */
    @GET("api/ip")
    suspend fun publicIp(): IpResponse

    /**
     * When `active` or `logsEnabled` is null, Retrofit leaves that field out of the form.
     * `retentionDays` is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("app/{configId}/settings")
    suspend fun updateSettings(
        @Path("configId") configId: String,
        @Field("name") name: String,
        @Field("retention_days") retentionDays: Int,
        @Field("active") active: String?,
        @Field("logs_enabled") logsEnabled: String?,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * `blocklists` repeats the `blocklists` key once per element, and an empty list sends no such
     * key. A null toggle omits its field, so for Play and banking the non-null `*_present` field
     * is the only one sent when that option is null. The carrier and OEM toggles have no matching
     * `*_present` field.
     */
    @FormUrlEncoded
    @POST("app/{configId}/privacy")
    suspend fun updatePrivacy(
        @Path("configId") configId: String,
        @Field("blocklists") blocklists: List<String>,
        @Field("native_tracking") nativeTracking: String?,
        @Field("disguised_tracking") disguisedTracking: String?,
        @Field("affiliate_tracking") affiliateTracking: String?,
        @Field("yt_fb_ads") ytFbAds: String?,
        @Field("play_safe") playSafe: String?,
        @Field("play_safe_present") playSafePresent: String,
        @Field("banking_safe") bankingSafe: String?,
        @Field("banking_safe_present") bankingSafePresent: String,
        @Field("carrier_services") carrierServices: String?,
        @Field("oem_services") oemServices: String?,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * `categories` is sent as one repeated field per element, and nullable toggles are dropped
     * when null.
     */
    @FormUrlEncoded
    @POST("app/{configId}/parental")
    suspend fun updateParental(
        @Path("configId") configId: String,
        @Field("categories") categories: List<String>,
        @Field("safe_search") safeSearch: String?,
        @Field("youtube_restricted") youtubeRestricted: String?,
        @Field("block_bypass") blockBypass: String?,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * Each nullable threat toggle is sent only when non-null, so an all-null call posts just the
     * `_csrf` token.
     */
    @FormUrlEncoded
    @POST("app/{configId}/security")
    suspend fun updateSecurity(
        @Path("configId") configId: String,
        @Field("threat_intelligence") threatIntelligence: String?,
        @Field("malware") malware: String?,
        @Field("phishing") phishing: String?,
        @Field("cryptojacking") cryptojacking: String?,
        @Field("dns_rebinding") dnsRebinding: String?,
        @Field("idn_homographs") idnHomographs: String?,
        @Field("typo_squatting") typoSquatting: String?,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /** Onboarding step+dismissed state. Returns the resolved state. */
    @FormUrlEncoded
    @POST("app/{configId}/onboarding")
    suspend fun setOnboarding(
        @Path("configId") configId: String,
        @Field("step") step: Int,
        @Field("dismissed") dismissed: Boolean,
        @Field("_csrf") csrf: String,
    ): OnboardingResponse

    /**
     * `action` and `domain` go through as given, with no checks on this side.
     */
    @FormUrlEncoded
    @POST("app/{configId}/rules")
    suspend fun addRule(
        @Path("configId") configId: String,
        @Field("action") action: String,
        @Field("domain") domain: String,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * `ruleId` is a `Long` that is written into the path as its decimal text.
     */
    @FormUrlEncoded
    @POST("app/{configId}/rules/{ruleId}/delete")
    suspend fun deleteRule(
        @Path("configId") configId: String,
        @Path("ruleId") ruleId: Long,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * A null `q` omits the query parameter, so the entries are requested unfiltered.
     */
    @GET("app/{configId}/lists/{listId}/entries")
    suspend fun listEntries(
        @Path("configId") configId: String,
        @Path("listId") listId: String,
        @Query("q") q: String? = null,
    ): ListEntriesResponse

    /**
     * The form body carries only the CSRF token; the target is chosen by the path alone.
     */
    @FormUrlEncoded
    @POST("app/{configId}/devices/refresh")
    suspend fun refreshDevices(
        @Path("configId") configId: String,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * Unlike the auto variant, this call returns no body, so success can be judged only from the
     * status.
     */
    @FormUrlEncoded
    @POST("app/{configId}/network/ip")
    suspend fun bindPublicIp(
        @Path("configId") configId: String,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * The typed `Response` wrapper gives access to `AutoLinkResponse` through `body()`, which is
     * null when the call fails.
     */
    @FormUrlEncoded
    @POST("app/{configId}/network/ip/auto")
    suspend fun bindPublicIpAuto(
        @Path("configId") configId: String,
        @Field("_csrf") csrf: String,
    ): Response<AutoLinkResponse>

    /** Bind a Dynamic-DNS hostname. */
    @FormUrlEncoded
    @POST("app/{configId}/network/ddns")
    suspend fun bindDdns(
        @Path("configId") configId: String,
        @Field("hostname") hostname: String,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * `linkId` is a `Long` placed in the path, matching `deleteRule`'s id handling.
     */
    @FormUrlEncoded
    @POST("app/{configId}/network/{linkId}/delete")
    suspend fun deleteLink(
        @Path("configId") configId: String,
        @Path("linkId") linkId: Long,
        @Field("_csrf") csrf: String,
    ): Response<Unit>

    /**
     * The token travels as the only form field of the request.
     */
    @FormUrlEncoded
    @POST("logout")
    suspend fun logout(@Field("_csrf") csrf: String): Response<Unit>

    /** Dashboard logs feed; `format` defaults to JSON, `status` and `q` are optional filters. */
    @GET("app/{configId}/logs")
    suspend fun logsJson(
        @Path("configId") configId: String,
        @Query("format") format: String = "json",
        @Query("status") status: String? = null,
        @Query("q") q: String? = null,
    ): LogsResponseDto

    /**
     * The state is read without a token, and a non-2xx status throws.
     */
    @GET("api/me/social/{configId}")
    suspend fun socialState(
        @Path("configId") configId: String,
    ): SocialStateDto

    /**
     * `request` is serialized as the JSON body by the configured converter, not form-encoded, and
     * no `_csrf` field is declared.
     */
    @POST("api/me/social/{configId}")
    suspend fun updateSocial(
        @Path("configId") configId: String,
        @Body request: SocialUpdateRequest,
    ): Response<SocialUpdateResponse>

    /**
     * A non-2xx status throws here, unlike `updateYoutubeAds`, which returns a `Response`.
     */
    @GET("api/me/youtube/{configId}")
    suspend fun youtubeAdsState(
        @Path("configId") configId: String,
    ): YtAdsStateDto

    /**
     * The body is JSON and the result is wrapped in `Response`, so an error status shows up as a
     * null `body()`.
     */
    @POST("api/me/youtube/{configId}/auto")
    suspend fun youtubeAdsAuto(
        @Path("configId") configId: String,
        @Body request: YtAdsAutoRequest,
    ): Response<YtAdsAutoResponse>

    /**
     * It shares its path with `youtubeAdsState`, and only the HTTP method tells the read and the
     * update apart.
     */
    @POST("api/me/youtube/{configId}")
    suspend fun updateYoutubeAds(
        @Path("configId") configId: String,
        @Body request: YtAdsUpdateRequest,
    ): Response<YtAdsUpdateResponse>

    // Native Google Sign-In; JSON body, no `_csrf` field.
    @POST("auth/google/mobile")
    suspend fun googleMobile(
        @Body request: GoogleMobileRequest,
    ): Response<GoogleMobileResponse>

    /** Create an account (email+password). */
    @FormUrlEncoded
    @POST("register")
    suspend fun register(
        @Field("email") email: String,
        @Field("display_name") displayName: String,
        @Field("password") password: String,
        @Field("_csrf") csrf: String,
    ): Response<Unit>
}
