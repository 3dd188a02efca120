/*
 * Draws a vertical navigation rail for wide screens, with isWideLayout as the width test that
 * picks it over a bottom bar. PremiumNavigationRail walks BOTTOM_NAV_ITEMS in order and marks an
 * item as selected when its route string equals the current route. Taps are passed to the caller
 * through onNavigate; the rail holds no state of its own. Each item's colours, highlight and
 * indicator bar depend on the selection and on whether the theme's isDarkPremium check is true.
 */
package com.brabevio.adblockvip.app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium
import com.brabevio.adblockvip.app.ui.theme.RoyalGold
import com.brabevio.adblockvip.app.ui.theme.RoyalViolet

/** Maximum width for main shell content. */
val ContentMaxWidth: Float = 1000f

/** Minimum width to show NavigationRail instead of bottom NavigationBar. */
const val WIDE_LAYOUT_MIN_WIDTH_DP = 600

/**
 * The bound is inclusive, so 599 gives false and 600 gives true.
 */
fun isWideLayout(widthDp: Int): Boolean = widthDp >= WIDE_LAYOUT_MIN_WIDTH_DP

@Composable
fun PremiumNavigationRail(
    route: String?,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.colorScheme
    val isDarkPremium = colors.isDarkPremium()

    // The fixed 96 dp Box stacks the item column and the divider on top of each other. The divider
    // is aligned CenterEnd, so it lies over the column's right edge.
    Box(
        modifier = modifier.fillMaxHeight().width(96.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background comes before the system-bar paddings, so the surface colour also fills
        // behind the status and navigation bars while the items stay inset.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Selection is plain string equality. A null route selects nothing, and items that
            // share a route are all highlighted.
            for (item in BOTTOM_NAV_ITEMS) {
                // Each lambda captures its own item's route. The current route only changes if the
                // caller updates it after onNavigate.
                RailItem(
                    item = item,
                    selected = route == item.route,
                    onClick = { onNavigate(item.route) },
                )
            }
        }

        // Thin vertical divider on the rail's trailing edge
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .width(1.dp)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            if (isDarkPremium) RoyalViolet.copy(alpha = 0.55f) else MaterialTheme.colorScheme.outline,
                            Color.Transparent,
                        ),
                    ),
                ),
        )
    }
}

@Composable
private fun RailItem(item: BottomNavItem, selected: Boolean, onClick: () -> Unit) {
    val isDarkPremium = MaterialTheme.colorScheme.isDarkPremium()
    val tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant

    // The clip comes before the background, so the selected fill gets rounded corners. The
    // clickable is placed before the padding, so the whole 84 by 66 dp box responds to taps.
    // Setting indication to null removes the press feedback.
    Column(
        modifier = Modifier
            .width(84.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                if (selected) MaterialTheme.colorScheme.primaryContainer.copy(
                    alpha = if (isDarkPremium) 0.45f else 0.6f,
                ) else Color.Transparent,
            )
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            )
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This 3 dp bar is always laid out and is only transparent when not shown. That keeps the
        // icon and label in the same position in every state.
        Box(
            modifier = Modifier
                .size(width = 16.dp, height = 3.dp)
                .clip(CircleShape)
                .background(
                    if (selected && isDarkPremium) RoyalGold else Color.Transparent,
                ),
        )
        // The five known routes get their labels from tr. Any other route uses labelRes when it is
        // non-zero, and labelFallback otherwise.
        val label = when (item.route) {
            "dashboard" -> tr("الرئيسية", "Dashboard")
            "activity" -> tr("النشاط", "Activity")
            "plans" -> tr("الاشتراك", "Subscription")
            "settings" -> tr("الإعدادات", "Settings")
            "devices" -> tr("الأجهزة", "Devices")
            else -> if (item.labelRes != 0) stringResource(item.labelRes) else item.labelFallback
        }
        // The label is reused as the content description, so accessibility services read the same
        // text that is shown.
        Icon(
            imageVector = item.icon,
            contentDescription = label,
            tint = tint,
            modifier = Modifier.size(24.dp),
        )
        // The label is limited to one line so it fits in the item's fixed 66 dp height.
        Text(
            text = label,
            color = tint,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 11.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            ),
        )
    }
}
