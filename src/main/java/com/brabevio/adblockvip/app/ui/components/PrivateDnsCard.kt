package com.brabevio.adblockvip.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.service.PrivateDnsManager
import com.brabevio.adblockvip.app.ui.i18n.tr

/**
 * Private DNS guide: the state of the device's Private DNS setting, the [hostname] to enter
 * (tap to copy), the setting's path on this brand, and a button that copies the hostname and
 * opens the system setting. With another provider set, its [currentSpecifier] is shown.
 */
@Composable
fun PrivateDnsCard(
    hostname: String,
    status: PrivateDnsManager.Status,
    currentSpecifier: String?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scheme = MaterialTheme.colorScheme
    PremiumCard(modifier.fillMaxWidth()) {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(tr("نظام DNS الخاص", "Private DNS"), Modifier.weight(1f),
                    color = scheme.onSurface, style = MaterialTheme.typography.titleMedium)
                when (status) {
                    PrivateDnsManager.Status.CONNECTED -> StatusPill(tr("متصل", "Connected"), tone = PillTone.OK)
                    PrivateDnsManager.Status.OTHER_PROVIDER -> StatusPill(tr("مزوّد آخر", "Other provider"), tone = PillTone.GOLD)
                    PrivateDnsManager.Status.OFF -> StatusPill(tr("غير مفعّل", "Off"), tone = PillTone.BAD)
                    PrivateDnsManager.Status.NOT_SUPPORTED -> StatusPill(tr("غير مدعوم", "Not supported"), tone = PillTone.NEUTRAL)
                }
            }
            if (status == PrivateDnsManager.Status.OTHER_PROVIDER && !currentSpecifier.isNullOrBlank()) {
                Text(tr("العنوان الحالي: $currentSpecifier", "Current: $currentSpecifier"),
                    color = scheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            Row(
                Modifier.clickable { PrivateDnsManager.copyHostname(context, hostname) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(hostname, color = scheme.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                Icon(Icons.Rounded.ContentCopy, contentDescription = tr("نسخ", "Copy"), tint = scheme.primary)
            }
            Text(PrivateDnsManager.getBrandInstructions(), color = scheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            if (status != PrivateDnsManager.Status.NOT_SUPPORTED) {
                GhostButton(
                    onClick = {
                        PrivateDnsManager.copyHostname(context, hostname)
                        PrivateDnsManager.openSettings(context)
                    },
                    text = tr("نسخ العنوان وفتح الإعدادات", "Copy Hostname & Open Settings"),
                    icon = Icons.Rounded.Settings,
                )
            }
        }
    }
}
