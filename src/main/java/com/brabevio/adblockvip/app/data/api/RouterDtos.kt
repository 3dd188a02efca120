package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.NetworkDns
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterBrand
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.domain.RoutersSnapshot

const val ADBLOCK_ORIGIN = "https://service.example"

/**
 * Routers whose id is null or not a whole number map to null and are dropped by the list mapping.
 */
fun RouterDtos.RouterJson.toDomain(): Router? {
    val numericId = id?.toLongOrNull() ?: return null
    // Blank DDNS fields get defaults built from the numeric id. For example, id 42 gives host
    // rtr-42.ddns.service.example and user rtr-42, and the password falls back to the first 12
    // characters of ddnsKey.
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

fun RouterDtos.InstallJson.toDomain(): RouterInstall? {
    val commandText = command.orEmpty()
    // A blank command yields no install entry.
    if (commandText.isBlank()) return null
    // Relative download paths are resolved against the service origin.
    val absoluteUrl = downloadUrl?.takeIf { it.isNotBlank() }?.let { href ->
        when {
            href.startsWith("http") -> href
            else -> ADBLOCK_ORIGIN.trimEnd('/') + href
        }
    }.orEmpty()
    return RouterInstall(
        name = name.orEmpty(),
        hint = hint.orEmpty(),
        command = commandText,
        downloadUrl = absoluteUrl,
    )
}

fun RouterDtos.RouterListJson.toDomain(): RoutersSnapshot {
    return RoutersSnapshot(
        routers = routers.mapNotNull { it.toDomain() },
        maxRouters = maxRouters,
        networkBlocked = networkBlocked,
        brands = brands.mapNotNull { brand ->
            val bid = brand.id ?: return@mapNotNull null
            // supportsAgent is true when the agent flag is exactly yes or the id appears in
            // agentBrands.
            RouterBrand(
                id = bid,
                name = brand.name.orEmpty(),
                admin = brand.admin.orEmpty(),
                menu = brand.menu.orEmpty(),
                note = brand.note.orEmpty(),
                supportsAgent = brand.agent == "yes" || bid in agentBrands,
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

fun RouterDtos.RouterDeviceJson.toDomain(): RouterDevice? {
    val numericId = id?.toLongOrNull() ?: return null
    // Null flags read as false and a missing query count as 0.
    return RouterDevice(
        id = numericId,
        ip = ip.orEmpty(),
        mac = mac.orEmpty(),
        label = label.orEmpty(),
        deviceType = deviceType.orEmpty(),
        os = os.orEmpty(),
        vendor = vendor.orEmpty(),
        online = online == true,
        blocked = blocked == true,
        queries24h = queries24h ?: 0,
        lastSeen = lastSeen.orEmpty(),
        blockAll = blockAll == true,
    )
}
