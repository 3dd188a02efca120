/*
 * Builds one shared HTTP stack for Hilt. A CookieVault made from the application context backs the
 * cookie jar, and the jar plus two interceptors configure one OkHttpClient. That client and a
 * lenient Json back a single Retrofit, from which the API interfaces and the HTML scraper are
 * created. As singletons they share the same cookies, interceptors and base URL. The jar can only
 * receive the client after it is built.
 */
package com.brabevio.adblockvip.app.di

import android.content.Context
import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.api.AppVersionInterceptor
import com.brabevio.adblockvip.app.data.api.CookieVault
import com.brabevio.adblockvip.app.data.api.CsrfInterceptor
import com.brabevio.adblockvip.app.data.api.DeviceApi
import com.brabevio.adblockvip.app.data.api.HtmlApi
import com.brabevio.adblockvip.app.data.api.HtmlScraper
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.RootApi
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.data.api.YtLinkApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    private const val BASE_URL = "https://api.service.example/"

    /**
     * Unscoped; exposes the application context as a plain Context binding for classes that inject
     * Context without the qualifier.
     */
    @Provides
    fun provideAppContext(@ApplicationContext ctx: Context): Context = ctx

    @Provides
    @Singleton
    fun provideCookieVault(@ApplicationContext ctx: Context): CookieVault = CookieVault(ctx)

    @Provides
    @Singleton
    fun provideCookieJar(vault: CookieVault): AdBlockCookieJar = AdBlockCookieJar(vault)

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Unknown fields are skipped, and invalid or null values for fields with defaults fall
        // back to the default. Non-strict syntax is accepted, and null properties are left out
        // when encoding.
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
        explicitNulls = false
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        cookieJar: AdBlockCookieJar,
        csrfInterceptor: CsrfInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .apply {
                // Application interceptors run in the order added, so the CSRF interceptor sees
                // each request before the version interceptor.
                addInterceptor(csrfInterceptor)
                addInterceptor(appVersionInterceptor)
            }

        val client = builder.build()
        // The jar needs the finished client, and the client already needs the jar, so the client
        // is attached here after build.
        cookieJar.attachClient(client)
        return client
    }

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(client)
        .addConverterFactory(RawStringConverterFactory.INSTANCE)
        .addConverterFactory(
            json.asConverterFactory("application/json".toMediaType()),
        )
        .build()

    /**
     * Each service shares this one Retrofit and client.
     */
    @Provides @Singleton fun provideRootApi(retrofit: Retrofit): RootApi = retrofit.create(RootApi::class.java)
    @Provides @Singleton fun provideHtmlApi(retrofit: Retrofit): HtmlApi = retrofit.create(HtmlApi::class.java)
    @Provides @Singleton fun provideAdBlockApi(retrofit: Retrofit): AdBlockApi = retrofit.create(AdBlockApi::class.java)
    @Provides @Singleton fun provideDeviceApi(retrofit: Retrofit): DeviceApi = retrofit.create(DeviceApi::class.java)
    @Provides @Singleton fun provideMeApi(retrofit: Retrofit): MeApi = retrofit.create(MeApi::class.java)
    @Provides @Singleton fun provideRoutersApi(retrofit: Retrofit): RoutersApi = retrofit.create(RoutersApi::class.java)
    @Provides @Singleton fun provideYtLinkApi(retrofit: Retrofit): YtLinkApi = retrofit.create(YtLinkApi::class.java)

    @Provides
    @Singleton
    fun provideHtmlScraper(api: HtmlApi): HtmlScraper = HtmlScraper(api)
}
