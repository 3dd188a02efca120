/*
 * Draws the home-screen card that shows whether this device is protected, using the service state,
 * the Private DNS status and the query and block counters passed in by the caller. One flag,
 * isRunning, is worked out once and drives the border colour, the animated status ring, the badge
 * and whether the live counters appear. The build edition flag decides both the wording and which
 * button is shown. The VPN edition shows a start/stop button bound to onPrimaryClick. The other
 * edition shows a Private DNS settings button bound to onSecondaryClick. The card holds no state
 * of its own, so every change comes from recomposition with new arguments.
 */
package com.brabevio.adblockvip.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.GppBad
import androidx.compose.material.icons.rounded.GppGood
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.BuildConfig
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.service.PrivateDnsManager
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.HeroGradientDark
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium
import com.brabevio.adblockvip.app.ui.theme.PremiumGreen
import com.brabevio.adblockvip.app.ui.theme.RoyalViolet
import com.brabevio.adblockvip.app.ui.theme.RoyalVioletSoft

/**
 * بطاقة الحماية الرئيسية في الصفحة الرئيسية:
 *
 * 1. لو لم يُفعَّل بعد: تعرض زر "تفعيل نظام DNS الخاص (ضغطة واحدة)".
 * 2. لو تم التفعيل بالفعل (Private DNS Connected): تعرض "حماية هذا الجهاز (Private DNS مشفر)"
 *    مع زر "تعديل إعدادات DNS الخاص".
 * 3. في نسخة VPN: تعرض "حماية هذا الجهاز (VPN)" مع زر تشغيل/إيقاف داخل البطاقة.
 * 4. الإحصائيات الحية تظهر أثناء التشغيل.
 */
@Composable
fun DeviceProtectionCard(
    state: DnsServiceController.State,
    queries: Long,
    blocked: Long,
    isConnecting: Boolean,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    status: PrivateDnsManager.Status? = PrivateDnsManager.Status.OFF,
    dnsHost: String = "dns.privacy-host.example",
    onSecondaryClick: () -> Unit = {},
) {
    // Decides between the dark hero gradient with the premium accent colours and the plain
    // Material colour scheme. It is used throughout the card.
    val darkPremium = isDarkPremium(MaterialTheme.colorScheme)
    // A null status, or any status other than CONNECTED, counts as not connected.
    val isPrivateConnected = status == PrivateDnsManager.Status.CONNECTED
    val anyRunning = state.isActive
    val isVpn = BuildConfig.IS_VPN_EDITION
    // In the VPN edition only the service state counts, so a connected Private DNS alone does not
    // light the card. In the other edition either source is enough. For example, status CONNECTED
    // with an inactive service gives true.
    val isRunning = if (isVpn) anyRunning else (isPrivateConnected || anyRunning)

    val shape = RoundedCornerShape(CardRadius)
    // Kept as a Modifier so it can be chained with then() after the clip, keeping the gradient
    // inside the rounded corners.
    val gradient = if (darkPremium) {
        Modifier.background(Brush.linearGradient(HeroGradientDark))
    } else {
        Modifier.background(
            Brush.linearGradient(listOf(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.surface))
        )
    }
    // Green or primary when protected, violet or outline when not. The alphas keep the 1 dp edge
    // subtle against the gradient.
    val border = if (isRunning) {
        if (darkPremium) PremiumGreen.copy(alpha = 0.35f) else MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)
    } else {
        if (darkPremium) RoyalViolet.copy(alpha = 0.28f) else MaterialTheme.colorScheme.outlineVariant
    }

    // The clip comes before the background so the gradient is cut to the rounded shape. The
    // padding comes last so the content sits inside the border.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .then(gradient)
            .border(1.dp, border, shape)
            .padding(20.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // ── شريط الحالة: دائرة + عنوان + وصف ثقة ─────────────────────────
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Gets the same isRunning as the rest of the card, so the ring and the text never
                // disagree.
                ProtectionStatusRing(isRunning)
                // Weight 1 lets the text take the leftover width and pushes the badge to the row's
                // end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = when {
                            isVpn -> tr("حماية هذا الجهاز (VPN)", "Device Protection (VPN)")
                            isPrivateConnected -> tr("حماية هذا الجهاز (Private DNS مشفر)", "Device Protection (Encrypted Private DNS)")
                            anyRunning -> tr("حماية هذا الجهاز (VPN)", "Device Protection (VPN)")
                            else -> tr("حماية هذا الجهاز (Private DNS)", "Device Protection (Private DNS)")
                        },
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = when {
                            // Same priority as the title. Only the VPN edition splits its subtitle
                            // further on whether the service is active.
                            isVpn -> {
                                if (anyRunning) {
                                    tr("VPN متصل — التصفية وتجاوز البنوك تعمل الآن", "VPN connected — Filtering & bank bypass active")
                                } else {
                                    tr("تصفية مشفرة بضغطة زر مع استثناء البنوك والمحافظ", "Encrypted filtering with 1 tap, banks bypassed")
                                }
                            }
                            isPrivateConnected -> tr("DNS الخاص متصل — تصفية شاملة بدون استهلاك بطارية", "Private DNS connected — Full filtering, zero battery drain")
                            anyRunning -> tr("VPN متصل — التصفية تعمل الآن", "VPN connected — Filtering active")
                            else -> tr("حماية مشفرة مدمجة بالنظام بدون VPN ومتوافقة مع البنوك", "Built-in encrypted DNS, zero VPN, bank compatible")
                        },
                        style = MaterialTheme.typography.bodySmall,
                        color = if (isRunning) (if (darkPremium) PremiumGreen else MaterialTheme.colorScheme.tertiary) else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                // ── شارة حالة أنيقة ─────────────────────────────────────────────
                AnimatedVisibility(visible = isRunning, enter = fadeIn(), exit = fadeOut()) {
                    // Appears and fades out with isRunning. Outside the VPN edition, an active
                    // service without a Private DNS connection gets the generic label.
                    PremiumBadge(
                        vector = Icons.Rounded.Shield,
                        text = when {
                            isVpn -> tr("VPN محمي", "VPN Active")
                            isPrivateConnected -> tr("DNS محمي", "DNS Active")
                            else -> tr("محميّ", "Protected")
                        }
                    )
                }
            }

            // ── إحصائيات حية (تظهر بعد التشغيل) ──────────────────────────
            AnimatedVisibility(visible = isRunning) {
                // Shown only while isRunning. Both cells get equal weight, so they split the width
                // in half.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    LiveStat(
                        label = tr("الاستعلامات", "Queries"),
                        value = formatCount(queries),
                        modifier = Modifier.weight(1f),
                    )
                    // The blocked figure switches to the accent colour once at least one query has
                    // been blocked.
                    LiveStat(
                        label = tr("المحظورة", "Blocked"),
                        value = formatCount(blocked),
                        highlighted = blocked > 0L,
                        modifier = Modifier.weight(1f),
                    )
                }
            }

            // ── زر التفعيل حسب المشغل (VPN أو Private DNS) ────────────────
            if (isVpn) {
                // isConnecting is tested before the state, so a pending tunnel setup overrides the
                // state label and disables the button. For example, isConnecting true with RUNNING
                // shows "Setting up tunnel..." and the button cannot be pressed.
                PremiumPrimaryButton(
                    text = when {
                        isConnecting -> tr("جارٍ تجهيز النفق...", "Setting up tunnel...")
                        state == DnsServiceController.State.STARTING -> tr("جارٍ الاتصال...", "Connecting...")
                        state == DnsServiceController.State.RUNNING -> tr("إيقاف حماية الجهاز (VPN)", "Stop VPN Protection")
                        state == DnsServiceController.State.FAILED -> tr("إعادة المحاولة (VPN)", "Retry (VPN)")
                        else -> tr("تفعيل حماية الجهاز (VPN)", "Turn On VPN Protection")
                    },
                    onClick = onPrimaryClick,
                    icon = when {
                        // The icon depends only on the state, not on isConnecting.
                        state == DnsServiceController.State.RUNNING -> Icons.Rounded.Shield
                        state == DnsServiceController.State.FAILED -> Icons.Rounded.GppBad
                        else -> Icons.Rounded.GppGood
                    },
                    enabled = !isConnecting,
                )
            } else {
                // Both branches call onSecondaryClick and differ only in their label.
                // onPrimaryClick is not invoked in this edition.
                if (isPrivateConnected) {
                    PremiumPrimaryButton(
                        text = tr("تعديل إعدادات DNS الخاص", "Edit Private DNS Settings"),
                        onClick = onSecondaryClick,
                        icon = Icons.Rounded.GppGood,
                        enabled = true,
                    )
                } else {
                    PremiumPrimaryButton(
                        text = tr("تفعيل نظام DNS الخاص (ضغطة واحدة)", "Enable Private DNS (One Tap)"),
                        onClick = onSecondaryClick,
                        icon = Icons.Rounded.GppGood,
                        enabled = true,
                    )
                }
            }
        }
    }
}

/** إحصائية حية: رقم + وصف. */
@Composable
private fun LiveStat(label: String, value: String, modifier: Modifier = Modifier, highlighted: Boolean = false) {
    // In dark premium mode the surface is half transparent so the card gradient shows through each
    // stat tile.
    val darkPremium = isDarkPremium(MaterialTheme.colorScheme)
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        modifier = modifier
            .clip(RoundedCornerShape(ControlRadius))
            .background(if (darkPremium) MaterialTheme.colorScheme.surface.copy(alpha = 0.50f) else MaterialTheme.colorScheme.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        // The number sits above its label. Its colour changes only when highlighted is true.
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium,
            color = if (highlighted) (if (darkPremium) RoyalVioletSoft else MaterialTheme.colorScheme.primary) else MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * دائرة حالة بتدرج لوني متحرك (مثل خاتم) تحوي درع الحماية.
 * تدور برسوم خفيفة عند تفعيل الحماية.
 */
@Composable
private fun ProtectionStatusRing(isRunning: Boolean) {
    // The error colour signals that the device is unprotected.
    val accent = if (isRunning) PremiumGreen else MaterialTheme.colorScheme.error

    // الدوران يعمل فقط أثناء تفعيل الحماية
    val infinite = if (isRunning) rememberInfiniteTransition(label = "protectionRing") else null
    // While running, the transition turns the ring from 0 to -360 degrees every 2400 ms at linear
    // speed, which is one counter-clockwise turn with no easing at the wrap. When not running, no
    // transition is remembered and the angle stays at 0.
    val rotation = if (infinite != null) {
        infinite.animateFloat(
            initialValue = 0f,
            targetValue = -360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2400, easing = LinearEasing),
            ),
            label = "ringRotation"
        ).value
    } else {
        // A stopped ring rests at its starting angle, so the gradient's bright edge is always
        // drawn in the same place.
        0f
    }

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(56.dp)
            .clip(CircleShape)
    ) {
        // The sweep runs from solid accent to faded to transparent. This gives a tail-like arc
        // whose movement becomes visible once the layer rotates.
        val fillerBrush = Brush.sweepGradient(
            colors = listOf(
                accent,
                accent.copy(alpha = 0.55f),
                Color.Transparent,
            )
        )
        // Only this filler box is rotated, through its graphics layer. matchParentSize makes it
        // cover the 56 dp circle without affecting the parent's measurement.
        Box(
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer { rotationZ = rotation }
                .clip(CircleShape)
                .background(fillerBrush)
                .border(1.dp, accent.copy(alpha = 0.45f), CircleShape)
        )
        // The shield is a sibling of the rotating box, not its child, so it stays upright while
        // the ring spins.
        Icon(
            imageVector = Icons.Rounded.Shield,
            contentDescription = null,
            tint = RoyalViolet,
            modifier = Modifier.size(26.dp),
        )
    }
}

/**
 * Shortens counters for the stat tiles. Values below 1 000, including negatives, are shown as they
 * are.
 */
private fun formatCount(value: Long): String = when {
    // Keeps one decimal place. For example, 2 340 000 gives "2.3M". The decimal separator follows
    // the device's default locale.
    value >= 1_000_000 -> "%.1fM".format(value / 1_000_000.0)
    // Integer division truncates. For example, 1 999 gives "1k" and 999 999 gives "999k".
    value >= 1_000 -> "${value / 1_000}k"
    else -> value.toString()
}
