/*
 * Provides fixed pieces of the settings screen as composable lambdas: short labels and hints for
 * the autostart, always-on, home network, account deletion and password-change areas, a
 * delete-account button body with an icon, and a loading skeleton. Each private composable draws
 * one piece. A public property near the end of the file wraps each one in a lambda so callers can
 * pass it straight into a content slot. Pieces meant for slots that expect a RowScope receiver,
 * such as button content, are typed with that receiver, and the rest take none.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.ui.i18n.locStr
import com.brabevio.adblockvip.app.ui.i18n.tr

/**
 * The text comes from a string resource through locStr, while most labels below build their text
 * with tr instead.
 */
@Composable
private fun AutostartOpenLabel(scope: RowScope) {
    Text(text = locStr(R.string.settings_autostart_open))
}

@Composable
private fun AlwaysOnOpenLabel(scope: RowScope) {
    Text(text = locStr(R.string.settings_alwayson_open))
}

@Composable
private fun HomeNetworkLabel() {
    // Alpha 0.6 fades the variant color further, so this label reads as muted secondary text.
    Text(text = tr("شبكة المنزل", "Home Network"), color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f))
}

/**
 * The caller places this in a RowScope slot, which is what lays out the icon and the text side by
 * side. The icon is decorative, so its content description is null.
 */
@Composable
private fun DeleteAccountButtonContent(scope: RowScope) {
    Icon(
        Icons.Filled.Delete,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    // The 8 dp spacer keeps the 18 dp icon apart from the bold label.
    Spacer(modifier = Modifier.size(8.dp))
    Text(
        tr("حذف حسابي نهائيًّا", "Delete My Account Permanently"),
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun PermanentlyDeleteAccountLabel() {
    Text(tr("حذف الحساب نهائيًّا", "Permanently Delete Account"), fontWeight = FontWeight.ExtraBold)
}

@Composable
private fun AccountPasswordLabel() {
    Text(tr("كلمة مرور الحساب", "Account Password"), fontWeight = FontWeight.ExtraBold)
}

@Composable
private fun CancelButtonLabel(scope: RowScope) {
    Text(tr("إلغاء", "Cancel"))
}

@Composable
private fun DialogCancelLabel(scope: RowScope) {
    Text(tr("إلغاء", "Cancel"))
}

@Composable
private fun PasswordRuleHint() {
    // This hint only displays the rule. No length or character check is done here.
    Text(tr("10 أحرف على الأقل، مع حرف ورقم.", "At least 10 characters, with letters and numbers."))
}

@Composable
private fun CurrentPasswordLabel() {
    Text(tr("كلمة المرور الحالية", "Current Password"))
}

@Composable
private fun GoogleSignInPasswordHint() {
    // The text tells users who signed in with Google and have no password to leave this field
    // empty.
    Text(
        tr(
            "اتركها فارغة لو الحساب بجوجل بلا كلمة مرور",
            "Leave empty if Google sign-in without password",
        )
    )
}

@Composable
private fun NewPasswordLabel() {
    Text(tr("كلمة المرور الجديدة", "New Password"))
}

// Loading placeholder: a half-width title bar followed by four full-width lines.
@Composable
private fun PasswordPlaceholderSkeleton() {
    // The column fills the width and aligns children to the start edge, so the half-width first
    // bar lines up with the leading edge of the full bars.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Index 0 is the taller title bar. Total height is 22 plus 4×16 for the bars plus 4×12 for
        // the gaps, which gives 134 dp, or 166 dp with the 16 dp top and bottom padding. Clip runs
        // before background, so the fill is drawn with 8 dp rounded corners.
        repeat(5) { i ->
            Box(
                modifier = Modifier
                    .fillMaxWidth(if (i == 0) 0.5f else 1f)
                    .height(if (i == 0) 22.dp else 16.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh),
            )
        }
    }
}

@Composable
private fun ConfirmNewPasswordLabel() {
    Text(tr("تأكيد كلمة المرور الجديدة", "Confirm New Password"))
}

/**
 * The getter builds the lambda each time the property is read. Inside it, this is the RowScope
 * that the slot provides, and it is forwarded to the private composable.
 */
val autostartOpenLabelLambda: @Composable (RowScope.() -> Unit)
    get() = { AutostartOpenLabel(this) }

val alwaysOnOpenLabelLambda: @Composable (RowScope.() -> Unit)
    get() = { AlwaysOnOpenLabel(this) }

/**
 * Properties without a receiver fit slots typed as a plain () -> Unit.
 */
val homeNetworkLabelLambda: @Composable (() -> Unit)
    get() = { HomeNetworkLabel() }

val deleteAccountButtonContentLambda: @Composable (RowScope.() -> Unit)
    get() = { DeleteAccountButtonContent(this) }

val permanentlyDeleteAccountLabelLambda: @Composable (() -> Unit)
    get() = { PermanentlyDeleteAccountLabel() }

val accountPasswordLabelLambda: @Composable (() -> Unit)
    get() = { AccountPasswordLabel() }

val cancelButtonLabelLambda: @Composable (RowScope.() -> Unit)
    get() = { CancelButtonLabel(this) }

val dialogCancelLabelLambda: @Composable (RowScope.() -> Unit)
    get() = { DialogCancelLabel(this) }

val passwordRuleHintLambda: @Composable (() -> Unit)
    get() = { PasswordRuleHint() }

val currentPasswordLabelLambda: @Composable (() -> Unit)
    get() = { CurrentPasswordLabel() }

val googleSignInPasswordHintLambda: @Composable (() -> Unit)
    get() = { GoogleSignInPasswordHint() }

val newPasswordLabelLambda: @Composable (() -> Unit)
    get() = { NewPasswordLabel() }

/**
 * Exposes the five-bar skeleton so a caller can show it while content is loading.
 */
val passwordPlaceholderSkeletonLambda: @Composable (() -> Unit)
    get() = { PasswordPlaceholderSkeleton() }

/**
 * Last wrapper. Like the others, it adds no state and only calls its private composable.
 */
val confirmNewPasswordLabelLambda: @Composable (() -> Unit)
    get() = { ConfirmNewPasswordLabel() }
