/*
 * Assembles the OkHttpClient binding from three inputs: a cookie jar, a CSRF interceptor and an
 * app-version interceptor. get() resolves each one from its own provider and hands all three to
 * NetworkModule.provideOkHttpClient. NetworkModule_ProvideRetrofitFactory takes an OkHttpClient
 * provider, so this client is where the Retrofit-based APIs can get their cookies and
 * interceptors.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.AppVersionInterceptor;
import com.brabevio.adblockvip.app.data.api.CsrfInterceptor;

import dagger.internal.Provider;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private final Provider<CsrfInterceptor> csrfInterceptorProvider;

  private final Provider<AppVersionInterceptor> appVersionInterceptorProvider;

  private NetworkModule_ProvideOkHttpClientFactory(
      Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<CsrfInterceptor> csrfInterceptorProvider,
      Provider<AppVersionInterceptor> appVersionInterceptorProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.csrfInterceptorProvider = csrfInterceptorProvider;
    this.appVersionInterceptorProvider = appVersionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three providers are queried on every get(), in argument order: cookie jar, CSRF
    // interceptor, app-version interceptor. How they are attached to the client is decided by the
    // module method. Swapping two arguments would not compile, because each parameter has a
    // distinct type.
    return provideOkHttpClient(cookieJarProvider.get(), csrfInterceptorProvider.get(), appVersionInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<CsrfInterceptor> csrfInterceptorProvider,
      Provider<AppVersionInterceptor> appVersionInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(cookieJarProvider, csrfInterceptorProvider, appVersionInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AdBlockCookieJar cookieJar,
      CsrfInterceptor csrfInterceptor, AppVersionInterceptor appVersionInterceptor) {
    OkHttpClient client = NetworkModule.INSTANCE.provideOkHttpClient(cookieJar, csrfInterceptor, appVersionInterceptor);
    // A null client from the module throws a NullPointerException before anything downstream
    // receives it.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
