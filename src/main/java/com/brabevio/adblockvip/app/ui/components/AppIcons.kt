package com.brabevio.adblockvip.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Computer
import androidx.compose.material.icons.rounded.Devices
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Router
import androidx.compose.material.icons.rounded.Smartphone
import androidx.compose.material.icons.rounded.Tablet
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import com.brabevio.adblockvip.app.ui.i18n.tr

/** The app's shared icons, one name per use. */
object AppIcons {
    val email: ImageVector get() = Icons.Rounded.Email
    val lock: ImageVector get() = Icons.Rounded.Lock
    val check: ImageVector get() = Icons.Rounded.CheckCircle
    val link: ImageVector get() = Icons.Rounded.Link
    val error: ImageVector get() = Icons.Rounded.ErrorOutline
}

// Device kind from the server's free-text device type, matched by keyword.
private enum class DeviceKind { PHONE, TABLET, TV, ROUTER, COMPUTER, OTHER }

private fun deviceKind(type: String): DeviceKind {
    val t = type.lowercase()
    return when {
        "tablet" in t || "ipad" in t -> DeviceKind.TABLET
        "phone" in t || "mobile" in t || "android" in t -> DeviceKind.PHONE
        "tv" in t -> DeviceKind.TV
        "router" in t -> DeviceKind.ROUTER
        "pc" in t || "laptop" in t || "desktop" in t || "computer" in t || "mac" in t -> DeviceKind.COMPUTER
        else -> DeviceKind.OTHER
    }
}

/** Icon for a device [type]. */
fun deviceTypeIcon(type: String): ImageVector = when (deviceKind(type)) {
    DeviceKind.PHONE -> Icons.Rounded.Smartphone
    DeviceKind.TABLET -> Icons.Rounded.Tablet
    DeviceKind.TV -> Icons.Rounded.Tv
    DeviceKind.ROUTER -> Icons.Rounded.Router
    DeviceKind.COMPUTER -> Icons.Rounded.Computer
    DeviceKind.OTHER -> Icons.Rounded.Devices
}

/** Localized label for a device [type], followed by its [os] when known: "Phone (Android 14)". */
@Composable
fun deviceTypeLabel(type: String, os: String?): String {
    val kind = when (deviceKind(type)) {
        DeviceKind.PHONE -> tr("هاتف", "Phone")
        DeviceKind.TABLET -> tr("جهاز لوحي", "Tablet")
        DeviceKind.TV -> tr("تلفاز", "TV")
        DeviceKind.ROUTER -> tr("راوتر", "Router")
        DeviceKind.COMPUTER -> tr("كمبيوتر", "Computer")
        DeviceKind.OTHER -> type.ifBlank { tr("جهاز", "Device") }
    }
    return if (os.isNullOrBlank()) kind else "$kind ($os)"
}
