/*
 * Keeps the fixed pieces of the settings screen's UI (button labels, dialog titles, password-field
 * labels and hints, and a loading skeleton) as lambda values on a singleton object, so each one is
 * built once when the object is first used and reused afterwards. Lambdas with a RowScope receiver
 * fit slots that supply a RowScope, and the receiverless ones fit plain slots. The two "open"
 * labels read their text from string resources during composition, while the rest pass a literal
 * string pair to tr.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.ui.i18n.tr

/**
 * Composable lambdas of SettingsScreen that capture no state, kept as singletons.
 */
object ComposableSingletonsSettingsScreenKt {
    /**
     * The RowScope receiver lets this lambda go straight into a slot that expects RowScope
     * content, such as a button body, without wrapping.
     */
    internal val autostartOpenLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_autostart_open))
    }

    internal val alwaysOnOpenLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_alwayson_open))
    }

    /**
     * The 0.6 alpha dims the variant-on-surface colour, so this label reads as secondary text.
     */
    internal val homeNetworkLabel: @Composable () -> Unit = {
        Text(
            tr("\u0634\u0628\u0643\u0629 \u0627\u0644\u0645\u0646\u0632\u0644", "Home Network"),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
        )
    }

    /**
     * The icon passes a null content description, so only the Text below gives accessibility
     * services a label for this button. The 8dp spacer sets the gap between icon and text.
     */
    internal val deleteAccountButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Delete, null, Modifier.size(18.dp))
        Spacer(Modifier.size(8.dp))
        Text(
            tr("\u062d\u0630\u0641 \u062d\u0633\u0627\u0628\u064a \u0646\u0647\u0627\u0626\u064a\u064b\u0651\u0627", "Delete My Account Permanently"),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * This has the same content as changePasswordCancelLabel but is a separate value, so changing
     * one dialog's cancel text leaves the other unchanged.
     */
    internal val deleteAccountCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("\u0625\u0644\u063a\u0627\u0621", "Cancel"))
    }

    internal val deleteAccountTitle: @Composable () -> Unit = {
        Text(
            tr("\u062d\u0630\u0641 \u0627\u0644\u062d\u0633\u0627\u0628 \u0646\u0647\u0627\u0626\u064a\u064b\u0651\u0627", "Permanently Delete Account"),
            fontWeight = FontWeight.ExtraBold
        )
    }

    // Skeleton placeholder: a short header bar followed by four full-width bars.
    internal val loadingPlaceholder: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Index 0 draws a 22dp bar at half width, and indices 1 to 4 draw 16dp bars at full
            // width. With 12dp spacing that gives 22 + 4×16 + 4×12 = 134dp of content, plus 32dp
            // of vertical padding.
            for (index in 0 until 5) {
                // clip comes before background, so the fill is drawn inside the rounded 8dp shape.
                // In the other order the corners would stay square.
                Box(
                    Modifier
                        .fillMaxWidth(if (index == 0) 0.5f else 1f)
                        .height(if (index == 0) 22.dp else 16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                )
            }
        }
    }

    internal val changePasswordCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("\u0625\u0644\u063a\u0627\u0621", "Cancel"))
    }

    internal val accountPasswordTitle: @Composable () -> Unit = {
        Text(
            tr("\u0643\u0644\u0645\u0629 \u0645\u0631\u0648\u0631 \u0627\u0644\u062d\u0633\u0627\u0628", "Account Password"),
            fontWeight = FontWeight.ExtraBold
        )
    }

    internal val currentPasswordLabel: @Composable () -> Unit = {
        Text(tr("\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062d\u0627\u0644\u064a\u0629", "Current Password"))
    }

    /**
     * This only shows a hint that the current-password field may be left empty. Nothing in this
     * object reads or checks that field.
     */
    internal val currentPasswordHint: @Composable () -> Unit = {
        Text(
            tr(
                "\u0627\u062a\u0631\u0643\u0647\u0627 \u0641\u0627\u0631\u063a\u0629 \u0644\u0648 \u0627\u0644\u062d\u0633\u0627\u0628 \u0628\u062c\u0648\u062c\u0644 \u0628\u0644\u0627 \u0643\u0644\u0645\u0629 \u0645\u0631\u0648\u0631",
                "Leave empty if Google sign-in without password"
            )
        )
    }

    /**
     * The stated rule of at least 10 characters with letters and numbers is display text only.
     * This lambda enforces nothing.
     */
    internal val passwordRequirementsHint: @Composable () -> Unit = {
        Text(
            tr(
                "10 \u0623\u062d\u0631\u0641 \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644\u060c \u0645\u0639 \u062d\u0631\u0641 \u0648\u0631\u0642\u0645.",
                "At least 10 characters, with letters and numbers."
            )
        )
    }

    internal val newPasswordLabel: @Composable () -> Unit = {
        Text(tr("\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062c\u062f\u064a\u062f\u0629", "New Password"))
    }

    internal val confirmNewPasswordLabel: @Composable () -> Unit = {
        Text(
            tr(
                "\u062a\u0623\u0643\u064a\u062f \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062c\u062f\u064a\u062f\u0629",
                "Confirm New Password"
            )
        )
    }
}
