/*
 * Retrofit interface for the signed-in account's endpoints, each a suspend call made from a
 * coroutine. Calls typed with a bare DTO return the decoded body and throw HttpException on a
 * non-2xx reply. The profile create and delete calls, the password call and the account-deletion
 * call return Response, so callers read the status and error body themselves. Device and security
 * calls are keyed by a profile's configId path segment.
 */
package com.brabevio.adblockvip.app.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MeApi {

    @GET("api/me")
    suspend fun account(): MeDtos.AccountResponse

    @GET("api/me/subscription")
    suspend fun subscription(): MeDtos.SubscriptionResponse

    @GET("api/me/profiles")
    suspend fun profiles(): MeDtos.ProfilesResponse

    @POST("api/me/profiles")
    suspend fun createProfile(
        @Body request: MeDtos.CreateProfileRequest
    ): Response<MeDtos.CreateProfileResponse>

    @DELETE("api/me/profiles/{configId}")
    suspend fun deleteProfile(
        @Path("configId") configId: String
    ): Response<MeDtos.DeleteProfileResponse>

    @GET("api/me/devices/{configId}")
    suspend fun devices(
        @Path("configId") configId: String
    ): MeDtos.DevicesResponse

    @GET("api/me/security/{configId}/incidents")
    suspend fun securityIncidents(
        @Path("configId") configId: String,
        @Query("limit") limit: Int = 20
    ): MeDtos.SecurityIncidentsResponse

    /**
     * incidentId is a Long, while SecurityIncidentJson delivers id as a string, so callers must
     * parse it first.
     */
    @POST("api/me/security/{configId}/incidents/{id}/ack")
    suspend fun acknowledgeSecurityIncident(
        @Path("configId") configId: String,
        @Path("id") incidentId: Long
    ): MeDtos.SecurityAckResponse

    /**
     * When unread is null, Retrofit leaves that query parameter out; limit is always sent,
     * defaulting to 20.
     */
    @GET("api/me/notifications")
    suspend fun notifications(
        @Query("limit") limit: Int = 20,
        @Query("unread") unread: Int? = null
    ): NotificationsResponse

    @POST("api/me/notifications/read")
    suspend fun markNotificationsRead(
        @Body request: NotificationsReadRequest
    ): NotificationsReadResponse

    @POST("api/me/password")
    suspend fun changePassword(
        @Body request: MeDtos.PasswordChangeRequest
    ): Response<MeDtos.PasswordChangeResponse>

    @POST("api/me/account/delete")
    suspend fun deleteAccount(
        @Body request: MeDtos.DeleteAccountRequest
    ): Response<MeDtos.DeleteAccountResponse>
}
