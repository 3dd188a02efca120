/*
 * Builds the OkHttp client used for DoH requests and wraps it in a DohClient. The client's
 * resolver asks the system DNS first and puts IPv4 addresses ahead of the rest. A fixed address is
 * returned only when that lookup fails or comes back empty for one of the built-in DoH hosts.
 */
package com.brabevio.adblockvip.app.service

import com.brabevio.adblockvip.app.service.dns.DohClient
import java.net.Inet4Address
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * Сборка зависимостей DoH-клиента.
 */
object DnsServiceModule {

    /** OkHttpClient для DoH. */
    fun provideDohOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                val system = Dns.SYSTEM
                // runCatching turns a failed system lookup into an empty list, so failure and an
                // empty answer are handled the same way below.
                val systemAddresses = runCatching { system.lookup(hostname) }
                    .getOrDefault(emptyList())
                // IPv4-адреса первыми, остальные следом.
                val ordered = systemAddresses.filterIsInstance<Inet4Address>() +
                    systemAddresses.filterNot { it is Inet4Address }
                if (ordered.isNotEmpty()) return ordered

                // Lowercasing and trimming a trailing dot let "DNS.filterhost.example." match the
                // built-in host.
                val normalized = hostname
                    .lowercase(Locale.ROOT)
                    .trimEnd('.')
                val isBuildInDoh = normalized == DohUrlBuilder.DEFAULT_DOH_HOST ||
                    normalized == "filterhost.example" ||
                    normalized.endsWith(".dns.filterhost.example")
                // For any other host, the system lookup runs again without a catch, so its
                // exception reaches the caller.
                if (!isBuildInDoh) return system.lookup(hostname)

                // Системный resolver ничего не вернул для собственного DoH-хоста: запасной адрес.
                return listOf(InetAddress.getByName(""))
            }
        })
        // Короткие таймауты.
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build()

    fun provideDohClient(client: OkHttpClient): DohClient = DohClient(client)
}
