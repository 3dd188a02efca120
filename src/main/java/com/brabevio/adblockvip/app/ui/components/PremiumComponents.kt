/*
 * Reusable Compose building blocks: cards, buttons, a plan badge, status pills, a gold divider, a
 * spinning protection ring, the brand logo and a scan progress bar. Most of them read
 * MaterialTheme.colorScheme and pass it to isDarkPremium, then pick between fixed royal or L2
 * palette constants and ordinary theme roles. GhostButton, BrandLogoMark and ScanProgressIndicator
 * skip that check. The only state is the ring's infinite rotation and the remembered interaction
 * sources of the two buttons. CardRadius and ControlRadius keep the corners of cards and controls
 * the same across screens.
 */
package com.brabevio.adblockvip.app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.HeroGradientDark
import com.brabevio.adblockvip.app.ui.theme.L2Gold
import com.brabevio.adblockvip.app.ui.theme.L2GoldContainer
import com.brabevio.adblockvip.app.ui.theme.L2Green
import com.brabevio.adblockvip.app.ui.theme.L2GreenContainer
import com.brabevio.adblockvip.app.ui.theme.L2Violet
import com.brabevio.adblockvip.app.ui.theme.L2VioletContainer
import com.brabevio.adblockvip.app.ui.theme.PillShape
import com.brabevio.adblockvip.app.ui.theme.PremiumGreen
import com.brabevio.adblockvip.app.ui.theme.PremiumGreenText
import com.brabevio.adblockvip.app.ui.theme.PrimaryButtonGradient
import com.brabevio.adblockvip.app.ui.theme.RoyalGold
import com.brabevio.adblockvip.app.ui.theme.RoyalGoldText
import com.brabevio.adblockvip.app.ui.theme.RoyalViolet
import com.brabevio.adblockvip.app.ui.theme.RoyalVioletDeep
import com.brabevio.adblockvip.app.ui.theme.RoyalVioletSoft
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium

// Shared premium building blocks.
// Components take their colors from the current MaterialTheme and switch to the
// royal palette when the scheme is the dark premium one.
// Shapes: cards r24, buttons r18, pills full.

val CardRadius = 24.dp
/**
 * Corner radius shared by GhostButton and PremiumPrimaryButton; CardRadius plays the same role for
 * HeroCard and PremiumCard.
 */
val ControlRadius = 18.dp

/** Secondary outlined ghost button. */
@Composable
fun GhostButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true
) {
    // One shape value feeds both clip and border, so the outline follows exactly the clipped
    // corners.
    val shape = RoundedCornerShape(ControlRadius)
    // Modifier order matters: the caller's modifier comes first, then a fixed 48dp height, then
    // the alpha fade to 45% when disabled. The clickable uses indication = null, so there is no
    // ripple. Its remembered interaction source is kept across recompositions, and enabled = false
    // stops onClick from firing.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(shape)
            .border(
                BorderStroke(1.5.dp, MaterialTheme.colorScheme.outline),
                shape
            )
            .alpha(if (enabled) 1f else 0.45f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no icon, the Row holds only the label and the 8dp spacing is never applied.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * Thin horizontal divider: transparent → royal-gold-50% (outline in light) → transparent.
 */
@Composable
fun GoldDivider(modifier: Modifier = Modifier) {
    val scheme = MaterialTheme.colorScheme
    // In the dark premium scheme the divider peaks at half-opacity royal gold; otherwise it uses
    // the theme outline color at full opacity.
    val dark = isDarkPremium(scheme)
    val gold50 = if (dark) RoyalGold.copy(alpha = 0.5f)
    else scheme.outline
    // Only the height is set here, so the width comes from the caller's modifier or the parent's
    // constraints. The three gradient stops fade from transparent at both ends to full gold50 at
    // the midpoint.
    Box(
        modifier = modifier
            .height(1.dp)
            .background(
                Brush.horizontalGradient(
                    0f to Color.Transparent,
                    0.5f to gold50,
                    1f to Color.Transparent
                )
            )
    )
}

/**
 * Premium hero card — royal gradient + faint violet border in dark, primary-container
 * gradient in light. The content renders inside the card.
 */
@Composable
fun HeroCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val scheme = MaterialTheme.colorScheme
    val dark = isDarkPremium(scheme)
    val shape = RoundedCornerShape(CardRadius)
    // Dark uses the fixed HeroGradientDark color list; light blends primaryContainer into surface
    // along the default linear diagonal.
    val background = if (dark) Brush.linearGradient(HeroGradientDark)
    else Brush.linearGradient(listOf(scheme.primaryContainer, scheme.surface))
    // The border is 1dp in both modes; only its color and alpha differ, 28% soft violet in dark
    // and 30% primary in light.
    val border = if (dark) {
        BorderStroke(1.dp, RoyalVioletSoft.copy(alpha = 0.28f))
    } else {
        BorderStroke(1.dp, scheme.primary.copy(alpha = 0.30f))
    }
    // Clip runs before background so the gradient gets the rounded corners, and border runs after
    // it so the stroke draws on top. No padding is added, so the content must supply its own
    // inset.
    Box(
        modifier = modifier
            .clip(shape)
            .background(background)
            .border(border, shape),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * Tone of a [PremiumBadge]; picks the gradient, outline and label colors of the
 * plan the badge stands for.
 */
enum class PlanTone { Gold, Green, Violet }

/**
 * Map a plan slug to its tone.
 */
fun planToneForPlan(plan: String?): PlanTone = when (plan) {
    "basic" -> PlanTone.Green
    "business" -> PlanTone.Violet
    else -> PlanTone.Gold // any other plan
}

/**
 * Premium badge with per-plan gradient tone.
 * Defaults to the "Premium" preset (gold tone, localized "بريميوم" / "Premium").
 * Pass [tone] to switch the palette to a specific plan, or [premium] = false for
 * the free-tier red state.
 */
@Composable
fun PremiumBadge(
    vector: ImageVector,
    modifier: Modifier = Modifier,
    text: String = tr("بريميوم", "Premium"),
    premium: Boolean = true,
    tone: PlanTone = PlanTone.Gold
) {
    val scheme = MaterialTheme.colorScheme
    val dark = isDarkPremium(scheme)

    // These three are declared without values and assigned exactly once in each branch below;
    // Kotlin's definite-assignment check requires that.
    val background: Brush
    val borderColor: Color
    val foreground: Color
    // When premium is false, tone is ignored entirely and the red error styling is used.
    if (premium) {
        // Resolve the 4 stops from the tone: two gradient colors, outline, label.
        val (containerA, containerB, outline, label) = when (tone) {
            // Each branch returns a four-item List<Color>, which the destructuring reads through
            // component1 to component4. In light mode the two gradient colors are the same
            // container color at full and 70% alpha.
            PlanTone.Gold -> if (dark) listOf(
                RoyalGold.copy(alpha = 0.22f),
                RoyalGold.copy(alpha = 0.12f),
                RoyalGold.copy(alpha = 0.42f),
                RoyalGoldText
            ) else listOf(
                L2GoldContainer,
                L2GoldContainer.copy(alpha = 0.7f),
                L2Gold.copy(alpha = 0.55f),
                L2Gold
            )
            PlanTone.Green -> if (dark) listOf(
                PremiumGreen.copy(alpha = 0.18f),
                PremiumGreen.copy(alpha = 0.10f),
                PremiumGreen.copy(alpha = 0.45f),
                PremiumGreenText
            ) else listOf(
                L2GreenContainer,
                L2GreenContainer.copy(alpha = 0.7f),
                L2Green.copy(alpha = 0.55f),
                L2Green
            )
            PlanTone.Violet -> if (dark) listOf(
                RoyalViolet.copy(alpha = 0.20f),
                RoyalViolet.copy(alpha = 0.10f),
                RoyalViolet.copy(alpha = 0.45f),
                RoyalVioletSoft
            ) else listOf(
                L2VioletContainer,
                L2VioletContainer.copy(alpha = 0.7f),
                L2Violet.copy(alpha = 0.55f),
                L2Violet
            )
        }
        // Left-to-right fade between the first two tone colors; the dark gold badge, for example,
        // goes from 22% to 12% gold alpha.
        background = Brush.horizontalGradient(listOf(containerA, containerB))
        borderColor = outline
        foreground = label
    } else {
        // Non-premium: error (red) gradient.
        background = Brush.horizontalGradient(
            listOf(
                scheme.errorContainer.copy(alpha = 0.55f),
                scheme.errorContainer.copy(alpha = 0.35f)
            )
        )
        borderColor = scheme.error.copy(alpha = 0.60f)
        // The label uses error in dark and onErrorContainer in light, so it stays readable on the
        // faint errorContainer fill.
        foreground = if (dark) scheme.error else scheme.onErrorContainer
    }
    // Padding comes after clip, background and border, so it insets the icon and text inside the
    // pill outline without shrinking the outline.
    Row(
        modifier = modifier
            .clip(PillShape)
            .background(background)
            .border(BorderStroke(1.dp, borderColor), PillShape)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon takes the same foreground color as the label, so the whole badge follows one
        // tone.
        Icon(imageVector = vector, contentDescription = null, modifier = Modifier.size(12.dp), tint = foreground)
        Text(text = text, color = foreground, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Subtle card: surface gradient with an outline border in dark, plain surface with
 * an outline-variant border in light.
 */
@Composable
fun PremiumCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val scheme = MaterialTheme.colorScheme
    val dark = isDarkPremium(scheme)
    val shape = RoundedCornerShape(CardRadius)
    // Background stays null in light mode; the background!! below only runs in the dark branch,
    // where it is always set.
    val background = if (dark) Brush.linearGradient(
        listOf(scheme.surfaceContainerHigh, scheme.surface)
    ) else null
    // The border width is the same in both modes; only its color changes, outline in dark and the
    // softer outlineVariant in light.
    val border = BorderStroke(1.dp, if (dark) scheme.outline else scheme.outlineVariant)
    // The light branch paints surface with RectangleShape, but the earlier clip(shape) still
    // rounds the visible fill to CardRadius.
    Box(
        modifier = modifier
            .clip(shape)
            .let { base ->
                if (dark) base.background(background!!).border(border, shape)
                else base.background(scheme.surface, RectangleShape).border(border, shape)
            },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * Filled primary button — royal violet gradient in dark, primary in light, white
 * label while enabled.
 */
@Composable
fun PremiumPrimaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true
) {
    val scheme = MaterialTheme.colorScheme
    val dark = isDarkPremium(scheme)
    val shape = RoundedCornerShape(ControlRadius)
    // A disabled button is checked first, so it wins over the dark branch. Repeating one color in
    // the gradient list gives a flat fill.
    val brush = when {
        !enabled -> Brush.horizontalGradient(listOf(scheme.surfaceVariant, scheme.surfaceVariant))
        dark -> Brush.horizontalGradient(listOf(RoyalVioletDeep, RoyalViolet))
        else -> Brush.horizontalGradient(listOf(scheme.primary, scheme.primary))
    }
    // The label and icon color follows only enabled: white on the violet or primary fill,
    // onSurfaceVariant on the disabled grey.
    val content = if (enabled) Color.White else scheme.onSurfaceVariant
    // The outlineVariant border and the 90% alpha apply only when disabled. The same clickable
    // setup as GhostButton means no ripple and no clicks while disabled.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(shape)
            .background(brush)
            .let { base ->
                if (enabled) base else base.border(BorderStroke(1.dp, scheme.outlineVariant), shape)
            }
            .alpha(if (enabled) 1f else 0.90f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(icon, contentDescription = null, tint = content, modifier = Modifier.size(18.dp))
            }
            Text(text = text, color = content, style = MaterialTheme.typography.titleSmall)
        }
    }
}

/**
 * Protection ring — a sweep-gradient ring that spins while active, with the icon
 * centred on top.
 */
@Composable
fun ProtectionRing(
    progress: Float,
    vector: ImageVector,
    modifier: Modifier = Modifier,
    size: Dp = 74.dp,
    active: Boolean = false
) {
    val scheme = MaterialTheme.colorScheme
    val dark = isDarkPremium(scheme)
    // Active rings use the good color, PremiumGreen in dark or tertiary in light; inactive rings
    // use the theme error color.
    val good = if (dark) PremiumGreen else scheme.tertiary
    val bad = scheme.error
    val color = if (active) good else bad

    // Linear rotation while active, one turn every 2.4s.
    val rotation = if (active) {
        val transition = rememberInfiniteTransition(label = "protectRing")
        val rotateState = transition.animateFloat(
            initialValue = 0f,
            targetValue = -360f,
            animationSpec = infiniteRepeatable(tween(2400, easing = LinearEasing)),
            label = "protectRingSpin"
        )
        // Reading the animated value during composition makes this composable recompose on every
        // animation frame while the ring spins.
        rotateState.value
    } else 0f

    val shape = CircleShape
    Box(
        modifier = modifier.size(size).clip(shape),
        contentAlignment = Alignment.Center
    ) {
        // Sweep gradient stops are spaced evenly, so the ring color holds from 0 to 180 degrees
        // and then fades to 40% surfaceVariant at 360. The 6dp padding followed by a surface fill
        // leaves only a 6dp band visible. graphicsLayer rotates this whole layer, which makes the
        // gradient appear to spin while the circle stays in place.
        Box(
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer { rotationZ = rotation }
                .clip(shape)
                .background(
                    Brush.sweepGradient(
                        listOf(
                            color,
                            color,
                            scheme.surfaceVariant.copy(alpha = 0.4f)
                        )
                    )
                )
                .padding(6.dp)
                .clip(shape)
                .background(scheme.surface, RectangleShape)
        )
        // The icon sits outside the rotating layer, so it stays still. It is sized at 42% of the
        // ring (about 31dp for the default 74dp) and is always tinted RoyalViolet, whatever the
        // theme or active state.
        Icon(
            imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(size * 0.42f),
            tint = RoyalViolet
        )
    }
}

/**
 * Tone of a [StatusPill].
 */
enum class PillTone { OK, BAD, GOLD, NEUTRAL, VIOLET }

/**
 * Small status pill.
 */
@Composable
fun StatusPill(
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    tone: PillTone = PillTone.NEUTRAL,
    style: TextStyle = MaterialTheme.typography.labelSmall
) {
    val scheme = MaterialTheme.colorScheme
    val dark = isDarkPremium(scheme)
    // In each pair, first is the pill fill and second is the icon and text color. OK, BAD and
    // NEUTRAL use theme roles only; GOLD and VIOLET switch to fixed palette colors.
    val spec: Pair<Color, Color> = when (tone) {
        PillTone.OK -> scheme.tertiaryContainer to scheme.onTertiaryContainer
        PillTone.BAD -> scheme.errorContainer to scheme.onErrorContainer
        PillTone.GOLD -> if (dark) (RoyalGold.copy(alpha = 0.18f) to RoyalGoldText)
        else (L2GoldContainer to L2Gold)
        PillTone.VIOLET -> if (dark) (RoyalViolet.copy(alpha = 0.18f) to RoyalVioletSoft)
        else (L2VioletContainer to L2Violet)
        PillTone.NEUTRAL -> scheme.surfaceVariant to scheme.onSurfaceVariant
    }
    // Unlike PremiumBadge, the pill has no border and uses a flat fill rather than a gradient.
    Row(
        modifier = modifier
            .clip(PillShape)
            .background(spec.first)
            .padding(horizontal = 9.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(12.dp), tint = spec.second)
        }
        Text(text = text, color = spec.second, style = style)
    }
}

/**
 * The app's brand mark: the launcher artwork on the royal violet gradient, in a square of [size]
 * with rounded [corner]s.
 */
@Composable
fun BrandLogoMark(size: Dp, corner: Dp, modifier: Modifier = Modifier) {
    // Background comes after clip in the modifier chain, so the rounded gradient square is drawn
    // first and the launcher foreground artwork is painted over it.
    Image(
        painter = painterResource(R.mipmap.ic_launcher_foreground),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(corner))
            .background(Brush.linearGradient(PrimaryButtonGradient))
    )
}

/** Thin indeterminate progress bar shown while a scan runs, full width, in the primary colour. */
@Composable
fun ScanProgressIndicator(modifier: Modifier = Modifier) {
    // No progress value is passed, so the bar animates indeterminately. The clip with PillShape
    // rounds the ends of the 3dp track.
    LinearProgressIndicator(
        modifier = modifier.fillMaxWidth().height(3.dp).clip(PillShape),
        color = MaterialTheme.colorScheme.primary,
        trackColor = MaterialTheme.colorScheme.surfaceVariant,
    )
}
