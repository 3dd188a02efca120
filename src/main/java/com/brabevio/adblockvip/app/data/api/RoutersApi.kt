/*
 * Declares the HTTP calls for managing routers under one config id, as Retrofit suspend functions.
 * Every route but the last puts the config id in the path, and most also take a numeric router id,
 * so callers must supply both. The two list reads return parsed bodies directly, so Retrofit
 * throws on a non-2xx status. Every other call returns a Response wrapper, which leaves the status
 * check and the error body to the caller.
 */
package com.brabevio.adblockvip.app.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Routers endpoints. Every mutation here returns a [RouterDtos.RouterMutationJson] response.
 */
interface RoutersApi {

    /**
     * Returns the body itself, so an error status comes out as an exception rather than a value.
     */
    @GET("api/me/routers/{configId}")
    suspend fun routers(@Path("configId") configId: String): RouterDtos.RouterListJson

    /**
     * The router id is a Long, written into the path as its decimal digits.
     */
    @GET("api/me/routers/{configId}/{routerId}/devices")
    suspend fun routerDevices(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
    ): RouterDtos.RouterDevicesJson

    /**
     * Adds under the config itself, with no router id segment; the new name goes in the body.
     */
    @POST("api/me/routers/{configId}")
    suspend fun addRouter(
        @Path("configId") configId: String,
        @Body body: RouterNameRequest,
    ): Response<RouterDtos.RouterMutationJson>

    @POST("api/me/routers/{configId}/{routerId}/rename")
    suspend fun renameRouter(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
        @Body body: RouterNameRequest,
    ): Response<RouterDtos.RouterMutationJson>

    /**
     * Deletion is a POST to a /delete subpath, not an HTTP DELETE, and sends no body.
     */
    @POST("api/me/routers/{configId}/{routerId}/delete")
    suspend fun deleteRouter(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
    ): Response<RouterDtos.RouterMutationJson>

    @POST("api/me/routers/{configId}/{routerId}/move")
    suspend fun moveRouter(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
        @Body body: MoveRouterRequest,
    ): Response<RouterDtos.RouterMutationJson>

    @POST("api/me/routers/{configId}/{routerId}/reissue")
    suspend fun reissueRouter(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
    ): Response<RouterDtos.RouterMutationJson>

    /**
     * Although this is a GET, it returns the same mutation shape as the POSTs, wrapped in
     * Response.
     */
    @GET("api/me/routers/{configId}/{routerId}/install-command")
    suspend fun getInstallCommand(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
    ): Response<RouterDtos.RouterMutationJson>

    @POST("api/me/routers/{configId}/{routerId}/resync")
    suspend fun resyncRouter(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
    ): Response<RouterDtos.RouterMutationJson>

    @POST("api/me/routers/{configId}/{routerId}/update-ip")
    suspend fun updateRouterIp(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
    ): Response<RouterDtos.RouterMutationJson>

    /** The verb is a path segment; no body is sent. */
    @POST("api/me/routers/{configId}/{routerId}/{verb}")
    suspend fun setRouterNetwork(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
        @Path("verb") verb: String,
    ): Response<RouterDtos.RouterMutationJson>

    @POST("api/me/routers/{configId}/{routerId}/toggle-protection")
    suspend fun toggleRouterProtection(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
    ): Response<RouterDtos.RouterMutationJson>

    /**
     * Unlike toggle-protection, this toggle sends an AutoSyncRequest body.
     */
    @POST("api/me/routers/{configId}/{routerId}/toggle-auto-sync")
    suspend fun toggleAutoSync(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
        @Body body: AutoSyncRequest,
    ): Response<RouterDtos.RouterMutationJson>

    @POST("api/me/routers/{configId}/{routerId}/ddns-hostname")
    suspend fun setDdnsHostname(
        @Path("configId") configId: String,
        @Path("routerId") routerId: Long,
        @Body body: DdnsHostnameRequest,
    ): Response<RouterDtos.RouterMutationJson>

    /**
     * The only route with no config id; calling it with no argument sends a default-constructed
     * AutoSyncIpRequest.
     */
    @POST("api/me/routers/auto-sync-ip")
    suspend fun autoSyncIp(@Body body: AutoSyncIpRequest = AutoSyncIpRequest()): Response<RouterDtos.RouterMutationJson>
}
