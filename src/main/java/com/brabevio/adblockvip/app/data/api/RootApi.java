package com.brabevio.adblockvip.app.data.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Probe of the `app` root endpoint; only the response status matters, so the
 * body is `Unit`.
 */
public interface RootApi {

    /**
     * No leading slash, so it resolves relative to the base URL's path.
     */
    @GET("app")
    Object appRoot(Continuation<? super Response<Unit>> $completion);
}
