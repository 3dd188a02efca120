/*
 * Holds preview bodies as private composable lambda values and hands each one out through a
 * getter. The values are built once when the object is initialized, so every call to a getter
 * returns the same lambda instance. The login and register bodies place a screen inside a
 * full-size box painted with the theme background, and they pass empty callbacks so that
 * interacting with them does nothing. The status card body puts together the ring, the heading,
 * the badge and four stat tiles with fixed sample values. The getter names do not follow the
 * property names, so look at each getter's body to see which preview it returns.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.ui.components.GoldDivider
import com.brabevio.adblockvip.app.ui.components.PremiumBadge
import com.brabevio.adblockvip.app.ui.components.ProtectionRing
import com.brabevio.adblockvip.app.ui.components.StatTile
import com.brabevio.adblockvip.app.ui.components.StatTone
import com.brabevio.adblockvip.app.ui.components.ThemePicker
import com.brabevio.adblockvip.app.ui.theme.ThemeMode

// Preview content shared by the previews in Previews.kt.
object ComposableSingletonsPreviewsKt {
    /**
     * Draws LoginScreen over the theme background, so the screen is not drawn on a bare surface.
     * Both callbacks are no-ops.
     */
    private val loginPreview: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            LoginScreen({}, {})
        }
    }

    /**
     * Has the same body as loginPreview but is kept as a separate value with its own getter.
     */
    private val loginPreviewAlt: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            LoginScreen({}, {})
        }
    }

    /**
     * Draws RegisterScreen over the theme background in the same way, with two no-op callbacks.
     */
    private val registerPreview: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            RegisterScreen({}, {})
        }
    }

    /**
     * Has the same body as registerPreview and is returned by a different getter.
     */
    private val registerPreviewAlt: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            RegisterScreen({}, {})
        }
    }

    // Protection status card with the summary stat tiles.
    private val statusCardPreview: @Composable () -> Unit = {
        Column(Modifier.padding(18.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The ring gets a fixed 3.2f value and the shield icon. No state drives it here.
                ProtectionRing(3.2f, Icons.Filled.Shield)
                // weight(1f) gives this text column all the row width left after the ring and the
                // 14dp gap.
                Column(Modifier.weight(1f)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "\u0627\u0644\u062d\u0645\u0627\u064a\u0629 \u0645\u0641\u0639\u0651\u0644\u0629",
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        // text is passed by name, and the icon is passed by position.
                        PremiumBadge(Icons.Filled.VerifiedUser, text = "\u0628\u0631\u064a\u0645\u064a\u0648\u0645")
                    }
                    Spacer(Modifier.height(3.dp))
                    Text(
                        "3% \u0645\u0646 \u0627\u0644\u0627\u0633\u062a\u0639\u0644\u0627\u0645\u0627\u062a \u0645\u062d\u0645\u064a\u0629",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The two 12dp spacers put equal space above and below the divider.
            Spacer(Modifier.height(12.dp))
            GoldDivider()
            Spacer(Modifier.height(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Both tiles use weight(1f), so they split the row width equally after the 10dp
                // gap.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    StatTile(
                        Icons.Filled.Speed,
                        formatPreviewCount(48260L),
                        "\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0627\u0633\u062a\u0639\u0644\u0627\u0645\u0627\u062a",
                        Modifier.weight(1f),
                        StatTone.VIOLET
                    )
                    StatTile(
                        Icons.Filled.Block,
                        formatPreviewCount(1542L),
                        "\u0645\u062d\u0638\u0648\u0631",
                        Modifier.weight(1f),
                        StatTone.RED
                    )
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // These two tiles take literal strings rather than going through formatPreviewCount,
                    // so any formatting it applies does not reach them.
                    StatTile(
                        Icons.Filled.Devices,
                        "2",
                        "\u0623\u062c\u0647\u0632\u0629 \u0645\u062a\u0635\u0644\u0629",
                        Modifier.weight(1f),
                        StatTone.GOLD
                    )
                    StatTile(
                        Icons.Filled.Shield,
                        "1.8 MB",
                        "\u062d\u0631\u0643\u0629 \u0645\u0631\u0648\u0631 \u0645\u062d\u0641\u0648\u0638\u0629",
                        Modifier.weight(1f),
                        StatTone.GREEN
                    )
                }
            }
        }
    }

    private val themePickerPreview: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().padding(16.dp).background(MaterialTheme.colorScheme.background)) {
            // The picker starts with SYSTEM selected, and its callback ignores any choice made.
            ThemePicker(ThemeMode.SYSTEM, {})
        }
    }

    /**
     * Returns loginPreviewAlt, not loginPreview.
     */
    fun `getLambda$_1800595$AdBlockVip_app_vpnRelease`(): @Composable () -> Unit {
        return loginPreviewAlt
    }

    /**
     * Returns loginPreview. This is the same instance on every call.
     */
    fun `getLambda$_238805425$AdBlockVip_app_vpnRelease`(): @Composable () -> Unit {
        return loginPreview
    }

    /**
     * Returns registerPreviewAlt.
     */
    fun `getLambda$1724352363$AdBlockVip_app_vpnRelease`(): @Composable () -> Unit {
        return registerPreviewAlt
    }

    /**
     * Returns the status card preview, the only body here that builds its layout from components
     * instead of a whole screen.
     */
    fun `getLambda$2114071956$AdBlockVip_app_vpnRelease`(): @Composable () -> Unit {
        return statusCardPreview
    }

    /**
     * Returns registerPreview.
     */
    fun `getLambda$371066257$AdBlockVip_app_vpnRelease`(): @Composable () -> Unit {
        return registerPreview
    }

    /**
     * Returns the theme picker preview.
     */
    fun `getLambda$928167355$AdBlockVip_app_vpnRelease`(): @Composable () -> Unit {
        return themePickerPreview
    }
}
