/*
 * Dashboard pieces in Compose: a pill toggle, a device info row, quick action buttons laid out in
 * an equal-width row, and stat tiles. Each reads MaterialTheme.colorScheme and branches on
 * isDarkPremium(), so every piece picks between fixed accent colors and scheme roles in the same
 * way. StatTile gets its icon pill colors from colors() and its card fill and border from
 * statCellBackground(). Callers own all state and click handling; the only remembered objects are
 * the interaction sources.
 */
package com.brabevio.adblockvip.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.AlertRed
import com.brabevio.adblockvip.app.ui.theme.AlertRedText
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium
import com.brabevio.adblockvip.app.ui.theme.L2Green
import com.brabevio.adblockvip.app.ui.theme.L2GreenContainer
import com.brabevio.adblockvip.app.ui.theme.L2Red
import com.brabevio.adblockvip.app.ui.theme.L2RedContainer
import com.brabevio.adblockvip.app.ui.theme.PillShape
import com.brabevio.adblockvip.app.ui.theme.PremiumGreen
import com.brabevio.adblockvip.app.ui.theme.PremiumGreenText

// ─── Block/unblock pill button ─────────────────────────────────────────────

@Composable
fun BlockToggleButton(
    blocked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
) {
    val cs = MaterialTheme.colorScheme
    val allowed = !blocked
    // A non-null label always wins. Otherwise the text follows the state: blocked = false gives
    // the "Allow" pair passed to tr, and blocked = true gives the "Block" pair.
    val text = label ?: if (allowed) tr("سماح", "Allow") else tr("حظر", "Block")
    // Green is used when not blocked and red when blocked. In dark premium the accent at 12% alpha
    // is the fill, paired with a text color; otherwise fixed container and content constants are
    // used.
    val (bg, fg) = if (allowed) {
        if (cs.isDarkPremium()) Pair(PremiumGreen.copy(alpha = 0.12f), PremiumGreenText)
        else                    Pair(L2GreenContainer, L2Green)
    } else {
        if (cs.isDarkPremium()) Pair(AlertRed.copy(alpha = 0.12f), AlertRedText)
        else                    Pair(L2RedContainer, L2Red)
    }
    // Modifier order matters. Clip comes before background so the fill follows the pill, and the
    // border reuses the same shape. Padding comes last so it sits inside the clickable area and
    // the whole pill is the touch target. With indication = null no ripple is drawn. When enabled
    // is false, clicks are ignored but the colors do not change.
    Box(
        modifier = modifier
            .clip(PillShape)
            .background(bg)
            .border(BorderStroke(1.dp, fg.copy(alpha = 0.4f)), PillShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = fg, fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.labelSmall)
    }
}

// ─── Device Status Row (avatar + info + optional trailing content) ─────────

@Composable
fun DeviceRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
) {
    val shape = RoundedCornerShape(ControlRadius)
    val cs = MaterialTheme.colorScheme
    // Both branches fade into cs.surface. Dark premium starts from the higher container tone and
    // the other theme from the lower one.
    val cardBrush = if (cs.isDarkPremium()) {
        Brush.linearGradient(listOf(cs.surfaceContainerHigh, cs.surface))
    } else {
        Brush.linearGradient(listOf(cs.surfaceContainerLow, cs.surface))
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(cardBrush)
            .border(BorderStroke(1.dp, cs.outline), shape)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The 38dp rounded badge uses the violet pair in dark premium and
        // primaryContainer/onPrimaryContainer otherwise.
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if (cs.isDarkPremium()) VioletIconBg else cs.primaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(19.dp),
                tint = if (cs.isDarkPremium()) VioletIconFg else cs.onPrimaryContainer)
        }

        // weight(1f) gives the text column all the width left after the badge and the spacing,
        // which pushes any trailing content to the end. When trailing is null, nothing is drawn
        // after it.
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(title, color = cs.onSurface, fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium)
            Text(subtitle, color = cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall)
        }

        trailing?.invoke()
    }
}

// ─── Quick Action Buttons (compact icon + label) ──────────────────────────

@Composable
fun QuickActionButton(
    action: QuickAction,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(ControlRadius)
    val cs = MaterialTheme.colorScheme
    // In dark premium the fill is white at 3% alpha, a faint lift over whatever is behind it;
    // otherwise the fill is surfaceContainerLow.
    val bg = if (cs.isDarkPremium()) Color.White.copy(alpha = 0.03f) else cs.surfaceContainerLow

    // The same clip, background, border, clickable, padding order as the pill. When
    // action.isEnabled is false, taps are ignored, but the button looks the same.
    Column(
        modifier = modifier
            .clip(shape)
            .background(bg)
            .border(BorderStroke(1.dp, cs.outline), shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = action.isEnabled,
                onClick = action.onClick,
            )
            .padding(horizontal = 4.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Icon(action.icon, contentDescription = null, modifier = Modifier.size(18.dp),
            tint = if (cs.isDarkPremium()) VioletIconFg else cs.primary)
        Text(action.label, color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
fun QuickActionRow(
    actions: List<QuickAction>,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top) {
        // Every button gets weight 1f, so they share the width equally. For example, four actions
        // with 8dp gaps each get (rowWidth − 24dp) / 4. An empty list gives an empty row.
        actions.forEach { action -> QuickActionButton(action, Modifier.weight(1f)) }
    }
}

// ─── Stat Tile (icon + value + label) ──────────────────────────────────────

@Composable
fun StatTile(
    icon: ImageVector,
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    tone: StatTone = StatTone.VIOLET,
) {
    val shape = RoundedCornerShape(ControlRadius)
    val (pillBg, pillFg) = colors(tone)
    val cs = MaterialTheme.colorScheme
    // The returned Modifier holds both the fill and the border. It is chained with then() after
    // clip and before padding, so both cover the padded area inside the rounded shape.
    val bg = statCellBackground(shape)

    Column(
        modifier = modifier
            .clip(shape)
            .then(bg)
            .padding(13.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .size(26.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(pillBg),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = pillFg)
        }
        // headlineMedium is kept as the base style, with the size forced to 22sp and the letter
        // spacing tightened to −0.7sp.
        Text(value, color = cs.onSurface, fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = 22.sp, letterSpacing = (-0.7).sp))
        Text(label, color = cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(top = 3.dp))
    }
}

// ─── Helpers ───────────────────────────────────────────────────────────────

private val VioletIconBg = Color(0xFF8B5CF6).copy(alpha = 0.18f)
/**
 * The red, gold and green backgrounds are their foreground color at 16% alpha. The violet
 * background uses a different base color at 18% alpha. DeviceRow and QuickActionButton also use
 * the violet pair.
 */
private val VioletIconFg = Color(0xFFA78BFA)
private val RedIconBg    = Color(0xFFFB7185).copy(alpha = 0.16f)
private val RedIconFg    = Color(0xFFFB7185)
private val GoldIconBg   = Color(0xFFFBBF24).copy(alpha = 0.16f)
private val GoldIconFg   = Color(0xFFFBBF24)
private val GreenIconBg  = Color(0xFF34D399).copy(alpha = 0.16f)
private val GreenIconFg  = Color(0xFF34D399)

// Icon pill background and foreground for each tone.
@Composable
private fun colors(tone: StatTone): Pair<Color, Color> = when (tone) {
    // Because when is used as an expression, any new StatTone entry needs its own branch here
    // before the code compiles.
    StatTone.VIOLET -> Pair(VioletIconBg, VioletIconFg)
    StatTone.RED    -> Pair(RedIconBg, RedIconFg)
    StatTone.GOLD   -> Pair(GoldIconBg, GoldIconFg)
    StatTone.GREEN  -> Pair(GreenIconBg, GreenIconFg)
}

/**
 * Dark premium gets a gradient with an outline border; the other theme gets flat
 * surfaceContainerLow with an outlineVariant border. The shape is only used for the border, so the
 * caller must do the clipping.
 */
@Composable
private fun statCellBackground(shape: RoundedCornerShape): Modifier {
    val cs = MaterialTheme.colorScheme
    return if (cs.isDarkPremium()) Modifier
        .background(Brush.linearGradient(listOf(cs.surfaceContainerHigh, cs.surface)))
        .border(BorderStroke(1.dp, cs.outline), shape) else Modifier
        .background(cs.surfaceContainerLow)
        .border(BorderStroke(1.dp, cs.outlineVariant), shape)
}
