package com.brabevio.adblockvip.app.data.api;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Retrofit service for the YouTube account-link endpoints. */
public interface YtLinkApi {

    /**
     * `POST /api/yt/account/link`. Returns a [Response] so error statuses
     * stay observable.
     */
    @POST("api/yt/account/link")
    Object link(@Body YtLinkDtos.LinkRequest body,
                Continuation<? super Response<YtLinkDtos.LinkResponse>> $completion);

    /** `POST /api/yt/account/unlink`. */
    @POST("api/yt/account/unlink")
    Object unlink(Continuation<? super Response<YtLinkDtos.LinkResponse>> $completion);
}
