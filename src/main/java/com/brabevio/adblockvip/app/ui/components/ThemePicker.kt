package com.brabevio.adblockvip.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BrightnessAuto
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.ThemeMode

/**
 * Row of the three theme options (dark, light, system), equal widths; the [current] one is
 * highlighted and a tap reports the option through [onSelected].
 */
@Composable
fun ThemePicker(current: ThemeMode, onSelected: (ThemeMode) -> Unit, modifier: Modifier = Modifier) {
    val scheme = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(ControlRadius)
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ThemeMode.entries.forEach { mode ->
            val selected = mode == current
            val fg = if (selected) scheme.onPrimaryContainer else scheme.onSurfaceVariant
            val (icon, label) = when (mode) {
                ThemeMode.DARK -> Icons.Rounded.DarkMode to tr("داكن", "Dark")
                ThemeMode.LIGHT -> Icons.Rounded.LightMode to tr("فاتح", "Light")
                ThemeMode.SYSTEM -> Icons.Rounded.BrightnessAuto to tr("النظام", "System")
            }
            Column(
                Modifier
                    .weight(1f)
                    .clip(shape)
                    .background(if (selected) scheme.primaryContainer else scheme.surfaceVariant)
                    .border(BorderStroke(1.dp, if (selected) scheme.primary else scheme.outlineVariant), shape)
                    .clickable { onSelected(mode) }
                    .padding(vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = fg)
                Text(label, color = fg, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
