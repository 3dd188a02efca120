/*
 * Declares Retrofit suspend endpoints to list, add and delete rules for one device under
 * api/me/devices/{configId}/rules, with the device's config id filled into the path on every call.
 */
package com.brabevio.adblockvip.app.data.api;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DeviceApi {

    @GET("api/me/devices/{configId}/rules")
    Object deviceRules(@Path("configId") String configId,
                       Continuation<? super DeviceDtos.DeviceRulesResponse> $completion);

    /**
     * Only this call returns the whole Response, so callers can read an error status; the other
     * two hand back just the parsed body.
     */
    @POST("api/me/devices/{configId}/rules")
    Object postDeviceRule(@Path("configId") String configId,
                          @Body DeviceRuleRequest body,
                          Continuation<? super Response<DeviceDtos.DeviceControlResponse>> $completion);

    @DELETE("api/me/devices/{configId}/rules/{ruleId}")
    Object deleteDeviceRule(@Path("configId") String configId,
                            @Path("ruleId") long ruleId,
                            Continuation<? super DeviceDtos.DeviceControlResponse> $completion);
}
