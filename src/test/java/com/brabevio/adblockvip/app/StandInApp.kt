package com.brabevio.adblockvip.app

import android.content.Context
import com.brabevio.adblockvip.app.data.api.AppVersionInterceptor
import com.brabevio.adblockvip.app.data.api.CsrfInterceptor
import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade
import com.brabevio.adblockvip.app.data.local.CacheRepository
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideDashboardSnapshotDaoFactory
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideDatabaseFactory
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideDeviceDaoFactory
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideDeviceRuleDaoFactory
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvidePlanDaoFactory
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideQueryLogDaoFactory
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.data.repository.AuthRepository
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideAdBlockApiFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideCookieJarFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideCookieVaultFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideDeviceApiFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideHtmlApiFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideHtmlScraperFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideJsonFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideMeApiFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideOkHttpClientFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideRetrofitFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideRootApiFactory
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideRoutersApiFactory
import com.brabevio.adblockvip.app.service.DnsQueryStats
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.service.DnsServiceModule_ProvideDohClientFactory
import com.brabevio.adblockvip.app.service.DnsServiceModule_ProvideDohOkHttpClientFactory
import com.brabevio.adblockvip.app.service.DnsServiceStore
import com.brabevio.adblockvip.app.service.DohClientFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowServiceManager
import stubs.GoogleSignIn
import stubs.StandIn
import com.brabevio.adblockvip.app.service.DohUrlBuilder
import com.brabevio.adblockvip.app.service.dns.DnsMessageCodec
import com.brabevio.adblockvip.app.service.dns.DohClient
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID
import javax.net.SocketFactory

/**
 * The app's network, data and account objects joined as the Dagger component joins them (the
 * generated module providers and the same constructors), talking to the stand-in in stubs/,
 * which this starts. A second instance over the same [context] is the app after a restart: new
 * cookie jar and repositories over the cookies and settings the first one stored.
 */
class StandInApp(val context: Context = RuntimeEnvironment.getApplication()) {
    init {
        // Robolectric's Credential Manager service never answers, which would hold logout's
        // Google sign-out forever; here the phone has none, and androidx.credentials takes the
        // provider the app's package names: the Google sign-in stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        GoogleSignIn.register(context)
    }

    val cookieJar = NetworkModule_ProvideCookieJarFactory.provideCookieJar(NetworkModule_ProvideCookieVaultFactory.provideCookieVault(context))
    private val json = NetworkModule_ProvideJsonFactory.provideJson()
    private val client = NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(cookieJar, CsrfInterceptor(cookieJar), AppVersionInterceptor())
    private val retrofit = NetworkModule_ProvideRetrofitFactory.provideRetrofit(client, json)
    private val api = NetworkModule_ProvideAdBlockApiFactory.provideAdBlockApi(retrofit)
    private val meApi = NetworkModule_ProvideMeApiFactory.provideMeApi(retrofit)
    private val deviceApi = NetworkModule_ProvideDeviceApiFactory.provideDeviceApi(retrofit)
    private val rootApi = NetworkModule_ProvideRootApiFactory.provideRootApi(retrofit)
    private val htmlApi = NetworkModule_ProvideHtmlApiFactory.provideHtmlApi(retrofit)
    private val scraper = NetworkModule_ProvideHtmlScraperFactory.provideHtmlScraper(htmlApi)
    private val db = DatabaseModule_ProvideDatabaseFactory.provideDatabase(context)
    val sessionStore = SessionStore(context)
    val cache = CacheRepository(
        DatabaseModule_ProvideDeviceDaoFactory.provideDeviceDao(db), DatabaseModule_ProvideQueryLogDaoFactory.provideQueryLogDao(db),
        DatabaseModule_ProvidePlanDaoFactory.providePlanDao(db), DatabaseModule_ProvideDeviceRuleDaoFactory.provideDeviceRuleDao(db),
        DatabaseModule_ProvideDashboardSnapshotDaoFactory.provideDashboardSnapshotDao(db),
        scraper, htmlApi, api, deviceApi, meApi, rootApi, cookieJar, json,
    )
    val adBlock = AdBlockRepository(
        api, deviceApi, NetworkModule_ProvideRoutersApiFactory.provideRoutersApi(retrofit), meApi, rootApi, scraper, cookieJar, sessionStore, cache, json,
    )

    /** The DoH client the VPN service uses, on its own OkHttpClient (DnsServiceModule). */
    val doh = DnsServiceModule_ProvideDohClientFactory.provideDohClient(DnsServiceModule_ProvideDohOkHttpClientFactory.provideDohOkHttpClient())

    val auth = AuthRepository(
        api, meApi, cookieJar, sessionStore, context, cache,
        DnsServiceController(context, DnsServiceStore(context), cookieJar, DnsQueryStats(), DohClientFactory(DnsServiceModule_ProvideDohOkHttpClientFactory.provideDohOkHttpClient())),
        GoogleSignInFacade(context),
    )

    /** Closes the cache database, as the process ending would. */
    fun close() = db.close()

    companion object {
        const val PASSWORD = "correct horse 42"

        init {
            StandIn.start()
        }

        /** An address no other test has registered. */
        fun newEmail() = "user-${UUID.randomUUID().toString().take(8)}@mail.example"

        /** A DNS query for [name] (type A, RD set), as the tunnel hands it to the DoH client. */
        fun dnsQuery(name: String): ByteArray {
            val out = ByteArrayOutputStream()
            out.write(byteArrayOf(0x2a, 0x2b, 0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, 0))
            name.split('.').forEach { out.write(it.length); out.write(it.toByteArray()) }
            out.write(byteArrayOf(0, 0, DnsMessageCodec.TYPE_A.toByte(), 0, 1))
            return out.toByteArray()
        }

        /**
         * Sends [names] to [configId]'s DoH address as the phone [device] at [ip] (a loopback
         * address, so that each device has its own) would, through the VPN's DoH client.
         */
        fun queryAs(device: String, ip: String, configId: String, vararg names: String) {
            val bound = object : SocketFactory() {
                override fun createSocket() = Socket().apply { bind(InetSocketAddress(ip, 0)) }
                override fun createSocket(host: String, port: Int) = createSocket().apply { connect(InetSocketAddress(host, port)) }
                override fun createSocket(host: String, port: Int, local: InetAddress, localPort: Int) = createSocket(host, port)
                override fun createSocket(host: InetAddress, port: Int) = createSocket().apply { connect(InetSocketAddress(host, port)) }
                override fun createSocket(host: InetAddress, port: Int, local: InetAddress, localPort: Int) = createSocket(host, port)
            }
            val client = DohClient(DnsServiceModule_ProvideDohOkHttpClientFactory.provideDohOkHttpClient().newBuilder().socketFactory(bound).build())
            names.forEach { client.query(DohUrlBuilder.build(configId) + "?dev=$device", dnsQuery(it))!! }
        }

        /** A fresh install: no stored cookies or session. */
        suspend fun freshInstall(): StandInApp =
            StandInApp().apply {
                cookieJar.clear()
                sessionStore.clear()
            }
    }
}
