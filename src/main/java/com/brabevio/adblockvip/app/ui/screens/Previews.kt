/*
 * Renders static sample screens of the app's UI for previewing. Each public function wraps its
 * content in AdBlockVipTheme with a fixed ThemeMode, except DashboardPreviewContent, which takes
 * its colours from whatever MaterialTheme encloses it. The dashboard is built from private pieces:
 * a header row, a hero card of three stat tiles, and a row of four quick actions. All of them
 * receive literal values and no-op click handlers. Counts go through formatPreviewCount so they render
 * with US digit grouping.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.ui.components.BrandLogoMark
import com.brabevio.adblockvip.app.ui.components.HeroCard
import com.brabevio.adblockvip.app.ui.components.QuickAction
import com.brabevio.adblockvip.app.ui.components.QuickActionRow
import com.brabevio.adblockvip.app.ui.components.StatTile
import com.brabevio.adblockvip.app.ui.components.StatTone
import com.brabevio.adblockvip.app.ui.components.ThemePicker
import com.brabevio.adblockvip.app.ui.theme.AdBlockVipTheme
import com.brabevio.adblockvip.app.ui.theme.ThemeMode
import java.util.Locale

@Composable
fun ThemePickerPreview() {
    AdBlockVipTheme(themeMode = ThemeMode.SYSTEM) {
        // The remembered mode feeds only ThemePicker's current selection. The enclosing theme
        // is fixed to SYSTEM, so selecting an option changes which one is marked, not the colours
        // around it.
        var mode by remember { mutableStateOf(ThemeMode.SYSTEM) }
        ThemePicker(current = mode, onSelected = { mode = it })
    }
}

/**
 * Each light and dark pair wraps the same content, so the two previews show one layout under both
 * colour schemes.
 */
@Composable
fun LoginScreenLightPreview() {
    AdBlockVipTheme(themeMode = ThemeMode.LIGHT, content = ComposableSingletonsPreviewsKt.`getLambda$_238805425$AdBlockVip_app_vpnRelease`())
}

@Composable
fun LoginScreenDarkPreview() {
    AdBlockVipTheme(themeMode = ThemeMode.DARK, content = ComposableSingletonsPreviewsKt.`getLambda$_1800595$AdBlockVip_app_vpnRelease`())
}

@Composable
fun RegisterScreenLightPreview() {
    AdBlockVipTheme(themeMode = ThemeMode.LIGHT, content = ComposableSingletonsPreviewsKt.`getLambda$371066257$AdBlockVip_app_vpnRelease`())
}

@Composable
fun RegisterScreenDarkPreview() {
    AdBlockVipTheme(themeMode = ThemeMode.DARK, content = ComposableSingletonsPreviewsKt.`getLambda$1724352363$AdBlockVip_app_vpnRelease`())
}

@Composable
fun DashboardPreviewContent() {
    // There is no theme wrapper here, so colorScheme lookups resolve against the caller's theme.
    // The Box paints that theme's background over the full size, behind the scrolling column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
    ) {
        // verticalScroll is applied before padding, so the 16dp side padding belongs to the
        // scrolled content. Content taller than the screen scrolls rather than being cut off.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            PreviewHeader()
            Spacer(Modifier.height(16.dp))
            PreviewHeroCard()
            Spacer(Modifier.height(12.dp))
            // Every action's onClick is an empty lambda, so tapping these buttons has no effect.
            QuickActionRow(
                listOf(
                    QuickAction(icon = Icons.Default.Refresh, label = "تحديث", onClick = { }),
                    QuickAction(icon = Icons.Default.Shield, label = "روابط", onClick = { }),
                    QuickAction(icon = Icons.Default.Block, label = "قواعد", onClick = { }),
                    QuickAction(icon = Icons.Default.Speed, label = "السجلات", onClick = { }),
                )
            )
        }
    }
}

@Composable
private fun PreviewHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The logo's 42dp size plus the row's 12dp spacing is the width taken before the text
        // column starts.
        BrandLogoMark(size = 42.dp, corner = 14.dp)
        // weight(1f) gives the text column all the width left over after the logo and gap. Long
        // titles therefore wrap inside that space instead of pushing the logo out of the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "لوحة التحكم",
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.onBackground
            )
            Text(
                text = "الشبكة الرئيسية · ${"admin@network.example"}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
private fun PreviewHeroCard() {
    // The three tiles are passed through HeroCard's content slot. The percentage is a literal
    // rather than a computed value, but it agrees with the two counts: 56,880,890 / (56,880,890 +
    // 27,255,339) = 56,880,890 / 84,136,229 ≈ 0.676.
    HeroCard(
        content = {
          // HeroCard stacks its content in a Box, so the tiles go in a Row to stand side by side.
          Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            StatTile(
                icon = Icons.Default.Block,
                label = "طلبات محجوبة",
                value = formatPreviewCount(56880890),
                tone = StatTone.RED
            )
            StatTile(
                icon = Icons.Default.Bolt,
                label = "طلبات مسموح",
                value = formatPreviewCount(27255339),
                tone = StatTone.GREEN
            )
            StatTile(
                icon = Icons.Default.Speed,
                label = "نسبة الحجب",
                value = "67.6%",
                tone = StatTone.VIOLET
            )
          }
        }
    )
}

/**
 * Locale.US fixes the grouping separator to a comma whatever the device locale, so 56880890
 * becomes "56,880,890". The Int literals at the call sites are read as Long because Long is the
 * expected parameter type.
 */
internal fun formatPreviewCount(n: Long): String = String.format(Locale.US, "%,d", n)
