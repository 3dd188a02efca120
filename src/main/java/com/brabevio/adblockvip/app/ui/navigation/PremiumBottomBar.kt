/*
 * Draws the app's bottom navigation bar in Compose. AnimatedBottomBar slides and fades the bar in
 * or out. PremiumBottomBar lays out one equal-width tab for each entry of BOTTOM_NAV_ITEMS, and
 * BottomTab draws each tab's icon, label and selection styling. The caller owns the current route:
 * a tab is selected only when that string equals the item's route exactly, and a tap only passes
 * the item's route back through onNavigate. Whether isDarkPremium reports a dark scheme changes
 * the heights, the separator colour and the gold indicator.
 */
package com.brabevio.adblockvip.app.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.ListAlt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.RoyalGold
import com.brabevio.adblockvip.app.ui.theme.RoyalViolet
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium

/**
 * The list order is the order of the tabs in the row. Each route string must match the routes the
 * caller passes in. For these five routes, BottomTab takes the label text from its own when, not
 * from labelRes or labelFallback.
 */
val BOTTOM_NAV_ITEMS = listOf(
    BottomNavItem("dashboard", R.string.tab_dashboard, "الرئيسية", Icons.Filled.Dashboard),
    BottomNavItem("devices", R.string.tab_devices, "الأجهزة", Icons.Filled.Devices),
    BottomNavItem("activity", R.string.tab_activity, "النشاط", Icons.Filled.ListAlt),
    BottomNavItem("settings", R.string.tab_settings, "الإعدادات", Icons.Filled.Settings),
    BottomNavItem("plans", R.string.tab_plans, "الاشتراك", Icons.Filled.WorkspacePremium)
)

/**
 * This equals the 74 dp row height used in dark theme, but it is a plain Float with no unit
 * attached.
 */
val BottomBarHeight = 74f

@Suppress("unused")
private val SpacerUnused = true

@Composable
fun AnimatedBottomBar(
    visible: Boolean,
    route: String?,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Enter and exit share a medium-low stiffness spring, and the offset lambda returns half the
    // bar's height. For example, a 100 px bar starts or ends 50 px below its resting place while
    // it fades, not fully off-screen.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold), { it / 2 }) + fadeIn(),
        exit = slideOutVertically(spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold), { it / 2 }) + fadeOut()
    ) {
        PremiumBottomBar(route, onNavigate)
    }
}

@Composable
fun PremiumBottomBar(
    route: String?,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val dark = MaterialTheme.colorScheme.isDarkPremium()
    // Only the top corners are rounded. Because clip already applies this shape, the background
    // below is drawn with RectangleShape.
    val shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)

    // The background is drawn before navigationBarsPadding, so the surface colour also fills the
    // system navigation bar inset while the tabs sit above it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .navigationBarsPadding()
    ) {
        // Hairline gradient separator on top edge
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(Color.Transparent, if (dark) RoyalViolet.copy(alpha = 0.55f) else MaterialTheme.colorScheme.outline, Color.Transparent)
                    )
                )
        )
        // The row height minus its 8 dp top and bottom padding leaves 74 - 16 = 58 dp in dark
        // theme or 70 - 16 = 54 dp in light theme. These match BottomTab's own heights exactly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (dark) 74.dp else 70.dp)
                .padding(horizontal = 6.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives each tab the same share of the width. A null or unknown route
            // leaves every tab unselected.
            BOTTOM_NAV_ITEMS.forEach { item ->
                BottomTab(
                    item = item,
                    selected = route == item.route,
                    onClick = { onNavigate(item.route) },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun BottomTab(
    item: BottomNavItem,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val dark = MaterialTheme.colorScheme.isDarkPremium()
    // A selected tab uses the primary colour for both its icon and its label, and sits on a
    // translucent primaryContainer background.
    val activeColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
    val activeBg = if (selected) MaterialTheme.colorScheme.primaryContainer.copy(alpha = if (dark) 0.45f else 0.6f) else Color.Transparent

    // indication = null removes the ripple, so the selection background is the only visual
    // feedback. The remembered interaction source persists across recompositions.
    Column(
        modifier = modifier
            .height(if (dark) 58.dp else 54.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(activeBg, RectangleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // This 16 by 3 dp pill always takes up space, even when it is transparent, so the icon and
        // label do not shift when the selection changes. It turns gold only for the selected tab
        // in dark theme.
        Box(
            Modifier
                .size(width = 16.dp, height = 3.dp)
                .clip(RoundedCornerShape(50))
                .background(if (selected && dark) RoyalGold else Color.Transparent, RectangleShape)
        )
        // Known routes get their Arabic and English text from tr. Any other route uses labelRes
        // when it is non-zero, otherwise labelFallback.
        val label = when (item.route) {
            "dashboard" -> tr("الرئيسية", "Dashboard")
            "devices" -> tr("الأجهزة", "Devices")
            "activity" -> tr("النشاط", "Activity")
            "settings" -> tr("الإعدادات", "Settings")
            "plans" -> tr("الاشتراك", "Subscription")
            else -> if (item.labelRes != 0) androidx.compose.ui.res.stringResource(item.labelRes) else item.labelFallback
        }
        // The label also serves as the icon's content description for accessibility.
        Icon(
            imageVector = item.icon,
            contentDescription = label,
            modifier = Modifier.size(22.dp),
            tint = activeColor
        )
        // The label is limited to one line, so a long translation cannot grow the fixed-height
        // tab.
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 10.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
            ),
            color = activeColor,
            maxLines = 1
        )
    }
}
