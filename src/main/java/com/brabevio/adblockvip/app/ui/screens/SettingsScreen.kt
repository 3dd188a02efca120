/*
 * The account and preferences tab. SettingsViewModel feeds the default config's settings (name,
 * log retention, logs on/off, active), the theme and language, the on-device VPN (start/stop, the
 * DoH address, start on boot, banking-app bypass) and the password and delete-account dialogs.
 * Several pieces live in their own files: the fixed labels in ComposableSingletonsSettingsScreenKt,
 * the retention chips in RetentionChipItem.kt, the messages through SnackbarCollector, the copy
 * notice through showCopiedSnackbar, and the clicks that open the phone's own settings screens in
 * SettingsScreenLambda3, whose onSettings*Click bodies are at the end of this file.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Key
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.service.DevicePermissions
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.service.PrivateDnsManager
import com.brabevio.adblockvip.app.ui.components.GhostButton
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.PremiumPrimaryButton
import com.brabevio.adblockvip.app.ui.components.PremiumTextField
import com.brabevio.adblockvip.app.ui.components.ThemePicker
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import com.brabevio.adblockvip.app.ui.i18n.locStr
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.viewmodel.SettingsUiState
import com.brabevio.adblockvip.app.viewmodel.SettingsViewModel
import kotlinx.coroutines.launch

/**
 * Settings of the signed-in account. [onNavigateBack] leaves the screen; [onLogout] runs after
 * [SettingsViewModel.logout] has been started and leaves for the login screen.
 */
@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onLogout: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val copiedText = tr("تم النسخ", "Copied")

    LaunchedEffect(Unit) { viewModel.events.collect(SnackbarCollector(snackbarHostState)) }

    // The Android VPN consent dialog; whatever the answer, the view model clears the request.
    val consentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> viewModel.onConsentResult(result.resultCode == Activity.RESULT_OK) }
    LaunchedEffect(state.consentIntent) {
        state.consentIntent?.let(consentLauncher::launch)
    }

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SettingsHeader(state.accountDisplayName, onNavigateBack)
            state.errorMessage?.let { message ->
                Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }
            if (state.isLoading && state.server == null) {
                PremiumCard(Modifier.fillMaxWidth()) { ComposableSingletonsSettingsScreenKt.loadingPlaceholder() }
            } else if (state.server != null) {
                ProfileSettingsCard(state, viewModel)
            }
            PremiumCard(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    SectionTitle(tr("المظهر", "Appearance"))
                    ThemePicker(state.themeMode, viewModel::onThemeSelected)
                    SectionTitle(tr("لغة التطبيق", "App language"))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        AppLanguage.entries.forEach { language ->
                            SettingsToggle(
                                onClick = { viewModel.onLanguageSelected(language) },
                                enabled = true,
                                selected = state.appLanguage == language,
                                label = when (language) {
                                    AppLanguage.SYSTEM -> tr("لغة الجهاز", "Device language")
                                    AppLanguage.ARABIC -> "العربية"
                                    AppLanguage.ENGLISH -> "English"
                                },
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                }
            }
            DeviceVpnCard(
                state = state,
                viewModel = viewModel,
                onCopy = { url ->
                    copyToClipboard(context, url)
                    scope.launch { showCopiedSnackbar(snackbarHostState, copiedText) }
                },
            )
            PremiumCard(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    SectionTitle(tr("إعدادات الهاتف", "Phone settings"))
                    Text(locStr(R.string.settings_alwayson_note), style = MaterialTheme.typography.bodySmall)
                    val openVpnSettings = SettingsScreenLambda3(context, 0)
                    TextButton(onClick = { openVpnSettings() }, content = ComposableSingletonsSettingsScreenKt.alwaysOnOpenLabel)
                    val openAutostart = SettingsScreenLambda3(context, 1)
                    TextButton(onClick = { openAutostart() }, content = ComposableSingletonsSettingsScreenKt.autostartOpenLabel)
                    SettingsRow(
                        tr("تحسين البطارية", "Battery optimization"),
                        tr("استثنِ التطبيق كي لا يُغلق النظام الحماية.", "Exempt the app so the system does not close protection."),
                        SettingsScreenLambda3(context, 2),
                    )
                    SettingsRow(
                        tr("الإشعارات", "Notifications"),
                        tr("إشعار الحماية يُبقي التصفية تعمل.", "The protection notice keeps filtering running."),
                        SettingsScreenLambda3(context, 3),
                    )
                    SettingsRow(
                        tr("DNS الخاص", "Private DNS"),
                        tr("يجب أن يكون متوقفًا أو تلقائيًا.", "It must be Off or Automatic."),
                        SettingsScreenLambda3(context, 4),
                    )
                }
            }
            PremiumCard(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    SectionTitle(tr("الحساب", "Account"))
                    GhostButton(
                        onClick = viewModel::openPasswordDialog,
                        text = tr("كلمة مرور الحساب", "Account password"),
                        modifier = Modifier.fillMaxWidth(),
                        icon = Icons.Rounded.Key,
                    )
                    GhostButton(
                        onClick = {
                            viewModel.logout()
                            onLogout()
                        },
                        text = tr("تسجيل الخروج", "Log out"),
                        modifier = Modifier.fillMaxWidth(),
                        icon = Icons.AutoMirrored.Rounded.Logout,
                    )
                    SettingsSchemeAction(MaterialTheme.colorScheme, viewModel::openDeleteDialog, enabled = !state.isDeleteBusy)
                }
            }
        }
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }

    if (state.passwordDialogOpen) PasswordDialog(state.isPasswordBusy, viewModel)
    if (state.deleteDialogOpen) DeleteAccountDialog(state.isDeleteBusy, viewModel)
}

/** Back arrow, the title and the account's display name under it. */
@Composable
private fun SettingsHeader(accountName: String?, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = tr("رجوع", "Back"))
        }
        Column(Modifier.weight(1f)) {
            Text(tr("الإعدادات", "Settings"), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold)
            accountName?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
}

/**
 * The default config's server settings: name, active, activity log and its retention, offered up
 * to the plan's limit. Save is on while the form differs from the server copy.
 */
@Composable
private fun ProfileSettingsCard(state: SettingsUiState, viewModel: SettingsViewModel) {
    PremiumCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            ComposableSingletonsSettingsScreenKt.homeNetworkLabel()
            PremiumTextField(
                value = state.form.name,
                onValueChange = viewModel::onNameChange,
                label = tr("اسم الشبكة", "Network name"),
                leadingIcon = Icons.Rounded.Edit,
            )
            SwitchRow(tr("الحماية مفعّلة", "Protection active"), state.form.isActive, viewModel::onActiveChange)
            SwitchRow(tr("حفظ سجل النشاط", "Keep the activity log"), state.form.logsEnabled, viewModel::onLogsEnabledChange)
            Text(tr("مدة حفظ السجل", "Log retention"), style = MaterialTheme.typography.bodyMedium)
            RetentionChipRow(state.retentionChoices, state.form.retentionDays, viewModel::onRetentionChange)
            if (state.retentionCapped) {
                Text(
                    tr(
                        "الحد الأقصى لخطتك: ${state.planLimits?.retentionDays ?: 30} يوم",
                        "Your plan keeps logs up to ${state.planLimits?.retentionDays ?: 30} days",
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            PremiumPrimaryButton(
                onClick = viewModel::save,
                text = tr("حفظ التغييرات", "Save changes"),
                enabled = state.hasUnsavedChanges && !state.isSaving,
            )
        }
    }
}

/**
 * This phone's VPN: its state and switch, the DoH address it uses (with copy), start on boot and
 * the banking-app bypass.
 */
@Composable
private fun DeviceVpnCard(state: SettingsUiState, viewModel: SettingsViewModel, onCopy: (String) -> Unit) {
    PremiumCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            SectionTitle(tr("حماية هذا الجهاز", "This device's protection"))
            Row(verticalAlignment = Alignment.CenterVertically) {
                SettingsState(state, Modifier.weight(1f))
                Switch(
                    checked = state.isTunnelActive || state.tunnelStatus == DnsServiceController.State.STARTING,
                    onCheckedChange = { on -> if (on) viewModel.startProtection() else viewModel.stopProtection() },
                    enabled = !state.isTunnelBusy || state.tunnelStatus == DnsServiceController.State.STARTING,
                )
            }
            SettingsStateDetail(state, onCopy)
            SwitchRow(
                tr("تشغيل الحماية عند بدء تشغيل الهاتف", "Start protection when the phone starts"),
                state.startOnBoot,
                viewModel::onStartOnBootChanged,
            )
            SwitchRow(
                tr("توافق تطبيقات البنوك", "Banking app compatibility"),
                state.bypassBankingApps,
                viewModel::onBypassBankingAppsChanged,
            )
            if (state.bypassBankingApps && state.detectedBankingAppsCount > 0) {
                Text(
                    tr(
                        "تطبيقات بنكية مكتشفة خارج النفق: ${state.detectedBankingAppsCount}",
                        "Banking apps detected and kept outside the tunnel: ${state.detectedBankingAppsCount}",
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** The tunnel's state in words (compiled: SettingsScreenLambda43 kind 0). */
@Composable
private fun SettingsState(state: SettingsUiState, modifier: Modifier = Modifier) {
    val (text, color) = when (state.tunnelStatus) {
        DnsServiceController.State.RUNNING -> tr("الحماية تعمل على هذا الجهاز", "Protection is on for this device") to MaterialTheme.colorScheme.primary
        DnsServiceController.State.STARTING -> tr("جارٍ التشغيل…", "Starting…") to MaterialTheme.colorScheme.onSurfaceVariant
        DnsServiceController.State.FAILED -> tr("تعذّر تشغيل الحماية", "Protection failed to start") to MaterialTheme.colorScheme.error
        DnsServiceController.State.STOPPED -> tr("الحماية متوقفة على هذا الجهاز", "Protection is off for this device") to MaterialTheme.colorScheme.onSurfaceVariant
    }
    Text(text, modifier, color = color, fontWeight = FontWeight.SemiBold)
}

/** The DoH address the tunnel sends DNS to, with a copy button (compiled: SettingsScreenLambda43 kind 1). */
@Composable
private fun SettingsStateDetail(state: SettingsUiState, onCopy: (String) -> Unit) {
    val url = state.dohUrl
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(tr("عنوان DoH", "DoH address"), style = MaterialTheme.typography.labelMedium)
            Text(
                url ?: tr("يظهر بعد أول تشغيل للحماية.", "Shown after protection first starts."),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        if (url != null) {
            IconButton(onClick = { onCopy(url) }) {
                Icon(Icons.Rounded.ContentCopy, contentDescription = tr("نسخ", "Copy"))
            }
        }
    }
}

/** One labelled switch. */
@Composable
private fun SwitchRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** A title and summary that open something on tap (compiled: SettingsScreenLambda42 kind 0). */
@Composable
private fun SettingsRow(title: String, summary: String, onClick: () -> Any?) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(vertical = 8.dp, horizontal = 4.dp),
    ) {
        Text(title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
        Text(summary, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** One choice of a row of options; the selected one is filled (compiled: SettingsScreenLambda36). */
@Composable
private fun SettingsToggle(
    onClick: () -> Unit,
    enabled: Boolean,
    selected: Boolean,
    label: String,
    modifier: Modifier = Modifier,
) {
    val scheme = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier
            .clip(shape)
            .background(if (selected) scheme.primaryContainer else scheme.surfaceVariant)
            .border(1.dp, if (selected) scheme.primary else scheme.outlineVariant, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            style = MaterialTheme.typography.labelMedium,
            color = if (selected) scheme.onPrimaryContainer else scheme.onSurfaceVariant,
        )
    }
}

/** The delete-account button, in the scheme's error colours (compiled: SettingsScreenLambda16 kind 2). */
@Composable
private fun SettingsSchemeAction(scheme: ColorScheme, onClick: () -> Unit, enabled: Boolean) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = scheme.error),
        content = ComposableSingletonsSettingsScreenKt.deleteAccountButtonContent,
    )
}

/**
 * Sets or changes the account password: current (empty for a Google account without one), new and
 * its confirmation; the view model checks length and match and closes the dialog when done.
 */
@Composable
private fun PasswordDialog(busy: Boolean, viewModel: SettingsViewModel) {
    val current = remember { mutableStateOf("") }
    val new = remember { mutableStateOf("") }
    val confirmation = remember { mutableStateOf("") }
    val transformation = remember { PasswordVisualTransformation() }
    AlertDialog(
        onDismissRequest = viewModel::closePasswordDialog,
        title = ComposableSingletonsSettingsScreenKt.accountPasswordTitle,
        text = { SettingsPasswordFields(transformation, !busy, current, new, confirmation) },
        confirmButton = { SettingsEditorAction(!busy, viewModel::changePassword, current, new, confirmation) },
        dismissButton = {
            TextButton(
                onClick = viewModel::closePasswordDialog,
                enabled = !busy,
                content = ComposableSingletonsSettingsScreenKt.changePasswordCancelLabel,
            )
        },
    )
}

/** The three password fields (compiled: SettingsScreenLambda47 kind 2). */
@Composable
private fun SettingsPasswordFields(
    transformation: PasswordVisualTransformation,
    enabled: Boolean,
    current: MutableState<String>,
    new: MutableState<String>,
    confirmation: MutableState<String>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = current.value,
            onValueChange = { current.value = it },
            enabled = enabled,
            label = ComposableSingletonsSettingsScreenKt.currentPasswordLabel,
            supportingText = ComposableSingletonsSettingsScreenKt.currentPasswordHint,
            visualTransformation = transformation,
            singleLine = true,
        )
        OutlinedTextField(
            value = new.value,
            onValueChange = { new.value = it },
            enabled = enabled,
            label = ComposableSingletonsSettingsScreenKt.newPasswordLabel,
            supportingText = ComposableSingletonsSettingsScreenKt.passwordRequirementsHint,
            visualTransformation = transformation,
            singleLine = true,
        )
        OutlinedTextField(
            value = confirmation.value,
            onValueChange = { confirmation.value = it },
            enabled = enabled,
            label = ComposableSingletonsSettingsScreenKt.confirmNewPasswordLabel,
            visualTransformation = transformation,
            singleLine = true,
        )
    }
}

/** Submits the three fields (compiled: SettingsScreenLambda47 kind 0). */
@Composable
private fun SettingsEditorAction(
    enabled: Boolean,
    onSubmit: (String, String, String) -> Unit,
    current: MutableState<String>,
    new: MutableState<String>,
    confirmation: MutableState<String>,
) {
    TextButton(onClick = { onSubmit(current.value, new.value, confirmation.value) }, enabled = enabled) {
        Text(tr("حفظ كلمة المرور", "Save password"), fontWeight = FontWeight.Bold)
    }
}

/** Asks once more before the account and all its data are deleted for good. */
@Composable
private fun DeleteAccountDialog(busy: Boolean, viewModel: SettingsViewModel) {
    AlertDialog(
        onDismissRequest = viewModel::closeDeleteDialog,
        title = ComposableSingletonsSettingsScreenKt.deleteAccountTitle,
        text = {
            Text(
                tr(
                    "سيُحذف حسابك وكل شبكاته وسجلاته ولا يمكن التراجع.",
                    "Your account, all its networks and their logs will be deleted. This cannot be undone.",
                ),
            )
        },
        confirmButton = {
            TextButton(
                onClick = viewModel::deleteAccount,
                enabled = !busy,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                content = ComposableSingletonsSettingsScreenKt.deleteAccountButtonContent,
            )
        },
        dismissButton = {
            TextButton(
                onClick = viewModel::closeDeleteDialog,
                enabled = !busy,
                content = ComposableSingletonsSettingsScreenKt.deleteAccountCancelLabel,
            )
        },
    )
}

// ── Bodies of the dispatcher piece SettingsScreenLambda3 ─────────────────────────
// Each opens one of the phone's own settings screens; where the phone has none, a short notice says so.

/** Always-on VPN: the system's VPN settings. */
internal fun onSettingsItemClick(context: Context) =
    openSystemScreen(context, Intent(Settings.ACTION_VPN_SETTINGS), R.string.settings_alwayson_unavailable)

/** The maker's autostart / background settings, through the app's details screen. */
internal fun onSettingsLinkClick(context: Context) =
    openSystemScreen(context, DevicePermissions.autostartSettingsIntent(context), R.string.settings_autostart_unavailable)

/** Battery optimization exemption. */
internal fun onSettingsRowClick(context: Context) =
    openSystemScreen(context, DevicePermissions.batterySettingsIntent(context), R.string.settings_autostart_unavailable)

/** The app's notification settings. */
internal fun onSettingsActionClick(context: Context) =
    openSystemScreen(context, DevicePermissions.notificationSettingsIntent(context), R.string.settings_autostart_unavailable)

/** Private DNS (Android 9 and later), or the nearest network screen. */
internal fun onSettingsOptionClick(context: Context) {
    if (!PrivateDnsManager.openSettings(context)) {
        Toast.makeText(context, context.getString(R.string.settings_autostart_unavailable), Toast.LENGTH_SHORT).show()
    }
}

private fun openSystemScreen(context: Context, intent: Intent, unavailable: Int) {
    runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        .onFailure { Toast.makeText(context, context.getString(unavailable), Toast.LENGTH_SHORT).show() }
}
