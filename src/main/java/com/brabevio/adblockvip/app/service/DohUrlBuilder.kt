package com.brabevio.adblockvip.app.service

/**
 * Единый конструктор DoH URL, без затирания id.
 */
object DohUrlBuilder {
    const val DEFAULT_DOH_HOST = "dns.filterhost.example"

    /** Внутренний config id гостя для Android. */
    const val GUEST_CONFIG_ID = "guest"

    /** DoH-endpoint гостя для обычной конфигурации. */
    const val GUEST_DOH_URL = "https://$DEFAULT_DOH_HOST/dns-query/$GUEST_CONFIG_ID"

    /** Опциональный hostname для Android Private DNS. */
    const val GUEST_PRIVATE_DNS_HOST = "$GUEST_CONFIG_ID.$DEFAULT_DOH_HOST"

    fun build(configId: String, host: String? = null): String {
        val normalizedHost = host?.trim().orEmpty().ifBlank { DEFAULT_DOH_HOST }
        return "https://$normalizedHost/dns-query/$configId"
    }
}
