package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.NetworkDns
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterBrand
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.domain.RoutersSnapshot
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

const val ADBLOCK_ORIGIN = "https://service.example"

/**
 * Returns null when id is absent or not a plain Long, so "42" gives 42 but "r42" or null drops the
 * router. Strings without a fallback become "", and internetOk and wanUp stay null, so the domain
 * can tell unknown from false.
 */
fun RouterDtos.RouterJson.toDomain(): Router? {
    val numericId = id?.toLongOrNull() ?: return null
    return Router(
        id = numericId,
        name = name.orEmpty(),
        model = model.orEmpty(),
        status = status.orEmpty(),
        lastSeen = lastSeen.orEmpty(),
        wanIp = wanIp.orEmpty(),
        tokenHint = tokenHint.orEmpty(),
        agentVersion = agentVersion.orEmpty(),
        internetOk = internetOk,
        wanUp = wanUp,
        onlineDevices = onlineDevices,
        totalDevices = totalDevices,
        blockedDevices = blockedDevices,
        networkBlocked = networkBlocked,
        bindingMethod = bindingMethod.orEmpty().ifBlank { "agent" },
        configId = configId.orEmpty(),
        ddnsKey = ddnsKey.orEmpty(),
        ddnsHostname = ddnsHostname.orEmpty().ifBlank { "rtr-$numericId.ddns.service.example" },
        ddnsUsername = ddnsUsername.orEmpty().ifBlank { "rtr-$numericId" },
        ddnsPassword = ddnsPassword.orEmpty().ifBlank { ddnsKey.orEmpty().take(12) },
        ddnsProvider = ddnsProvider.orEmpty().ifBlank { "no-ip.com" },
        ddnsLastSync = ddnsLastSync.orEmpty(),
        ddnsAutoSync = ddnsAutoSync ?: true,
        ddnsUpdateUrl = ddnsUpdateUrl.orEmpty()
            .ifBlank { "http://ddns.service.example/nic/update?token=${ddnsKey.orEmpty()}" },
        profileStatus = profileStatus.orEmpty().ifBlank { "active" },
    )
}

/**
 * Returns null unless command has non-whitespace text. The download URL is optional and becomes ""
 * when missing or blank.
 */
fun RouterDtos.InstallJson.toDomain(): RouterInstall? {
    val commandText = command.orEmpty()
    if (commandText.isBlank()) return null
    // Relative download paths are resolved against the service origin.
    val absoluteUrl = downloadUrl?.takeIf { it.isNotBlank() }?.let { href ->
        when {
            // Anything starting with "http", including https, is kept as is. Otherwise both
            // slashes are trimmed, so "/dl/a" and "dl/a" join the origin with exactly one slash.
            href.startsWith("http") -> href
            else -> ADBLOCK_ORIGIN.trimEnd('/') + "/" + href.trimStart('/')
        }
    }.orEmpty()
    return RouterInstall(
        name = name.orEmpty(),
        hint = hint.orEmpty(),
        command = commandText,
        downloadUrl = absoluteUrl,
    )
}

/**
 * Never returns null. Routers and brands without a usable id are dropped, and a missing dns object
 * yields a NetworkDns with three empty strings.
 */
fun RouterDtos.RouterListJson.toDomain(): RoutersSnapshot {
    return RoutersSnapshot(
        routers = routers.mapNotNull { it.toDomain() },
        maxRouters = maxRouters,
        networkBlocked = networkBlocked,
        brands = brands.mapNotNull { brand ->
            val bid = brand.id ?: return@mapNotNull null
            // agentCapable is true when the agent flag is exactly yes or the id appears in
            // agentBrands.
            RouterBrand(
                id = bid,
                name = brand.name.orEmpty(),
                admin = brand.admin.orEmpty(),
                menu = brand.menu.orEmpty(),
                note = brand.note.orEmpty(),
                agentCapable = brand.agent == "yes" || bid in agentBrands,
            )
        },
        dns = NetworkDns(
            ipv4 = dns?.ipv4.orEmpty(),
            ipv6 = dns?.ipv6.orEmpty(),
            dohUrl = dns?.dohUrl.orEmpty(),
        ),
        detectedIp = detectedIp.orEmpty(),
    )
}

/**
 * Uses the same numeric id rule as routers. Null online, blocked and blockAll flags become false,
 * and a missing 24-hour query count becomes 0.
 */
fun RouterDtos.RouterDeviceJson.toDomain(): RouterDevice? {
    val numericId = id?.toLongOrNull() ?: return null
    return RouterDevice(
        id = numericId,
        ip = ip.orEmpty(),
        mac = mac.orEmpty(),
        label = label.orEmpty(),
        type = deviceType.orEmpty(),
        os = os.orEmpty(),
        vendor = vendor.orEmpty(),
        online = online == true,
        blocked = blocked == true,
        queries = queries24h ?: 0,
        lastSeen = lastSeen.orEmpty(),
        blockAll = blockAll == true,
    )
}

object RouterDtos {
    @Serializable
    data class DnsJson(
        val ipv4: String? = null,
        val ipv6: String? = null,
        val dohUrl: String? = null,
    )

    /**
     * Keys are snake_case through SerialName. Device counts default to 0 and networkBlocked to
     * false when absent.
     */
    @Serializable
    data class RouterJson(
        val id: String? = null,
        val name: String? = null,
        val model: String? = null,
        val status: String? = null,
        @SerialName("last_seen") val lastSeen: String? = null,
        @SerialName("wan_ip") val wanIp: String? = null,
        @SerialName("token_hint") val tokenHint: String? = null,
        @SerialName("agent_version") val agentVersion: String? = null,
        @SerialName("internet_ok") val internetOk: Boolean? = null,
        @SerialName("wan_up") val wanUp: Boolean? = null,
        @SerialName("online_devices") val onlineDevices: Int = 0,
        @SerialName("total_devices") val totalDevices: Int = 0,
        @SerialName("blocked_devices") val blockedDevices: Int = 0,
        @SerialName("network_blocked") val networkBlocked: Boolean = false,
        @SerialName("binding_method") val bindingMethod: String? = null,
        @SerialName("config_id") val configId: String? = null,
        @SerialName("ddns_key") val ddnsKey: String? = null,
        @SerialName("ddns_hostname") val ddnsHostname: String? = null,
        @SerialName("ddns_username") val ddnsUsername: String? = null,
        @SerialName("ddns_password") val ddnsPassword: String? = null,
        @SerialName("ddns_provider") val ddnsProvider: String? = null,
        @SerialName("ddns_last_sync") val ddnsLastSync: String? = null,
        @SerialName("ddns_auto_sync") val ddnsAutoSync: Boolean? = null,
        @SerialName("ddns_update_url") val ddnsUpdateUrl: String? = null,
        @SerialName("profile_status") val profileStatus: String? = null,
    )

    /**
     * agent is compared to the exact text "yes", so "Yes" or "true" do not mark a brand as
     * agent-capable on their own.
     */
    @Serializable
    data class BrandJson(
        val id: String? = null,
        val name: String? = null,
        val admin: String? = null,
        val menu: String? = null,
        val note: String? = null,
        val agent: String? = null,
    )

    /**
     * These properties have no SerialName, so keys match the Kotlin names such as detectedIp and
     * maxRouters. agentBrands holds brand ids and is checked against each BrandJson id.
     */
    @Serializable
    data class RouterListJson(
        val ok: Boolean = false,
        val detectedIp: String? = null,
        val maxRouters: Int = 0,
        val networkBlocked: Boolean = false,
        val brands: List<BrandJson> = emptyList(),
        val agentBrands: List<String> = emptyList(),
        val dns: DnsJson? = null,
        val routers: List<RouterJson> = emptyList(),
    )

    @Serializable
    data class InstallJson(
        val name: String? = null,
        val hint: String? = null,
        val command: String? = null,
        val downloadUrl: String? = null,
    )

    @Serializable
    data class RouterMutationJson(
        val ok: Boolean = false,
        val error: String? = null,
        val name: String? = null,
        val queued: Int? = null,
        val networkBlocked: Boolean? = null,
        val router: RouterJson? = null,
        val install: InstallJson? = null,
    )

    /**
     * queries24h is decoded as Long, and a null becomes 0 during conversion.
     */
    @Serializable
    data class RouterDeviceJson(
        val id: String? = null,
        val ip: String? = null,
        val mac: String? = null,
        val label: String? = null,
        @SerialName("device_type") val deviceType: String? = null,
        val os: String? = null,
        val vendor: String? = null,
        val online: Boolean? = null,
        val blocked: Boolean? = null,
        @SerialName("queries_24h") val queries24h: Long? = null,
        @SerialName("last_seen") val lastSeen: String? = null,
        @SerialName("block_all") val blockAll: Boolean? = null,
    )

    @Serializable
    data class RouterDevicesJson(
        val ok: Boolean = false,
        val error: String? = null,
        val router: RouterJson? = null,
        val devices: List<RouterDeviceJson> = emptyList(),
    )
}
