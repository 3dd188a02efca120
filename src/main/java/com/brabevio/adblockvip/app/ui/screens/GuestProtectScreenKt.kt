/*
 * Shows a screen where a user who has not signed in can turn on blocking and read Private DNS
 * guidance, followed by buttons to sign in or create an account. Service state comes from
 * DnsServiceViewModel's uiState flow and drives the protection card. A consent intent placed in
 * that state is launched through an activity-result launcher, and its outcome goes back to the
 * view model. One-off messages from the view model's events flow appear as snackbars. The Private
 * DNS status is read again on every resume, so changes made in system settings show up when the
 * user returns.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.RocketLaunch
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brabevio.adblockvip.app.BuildConfig
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.service.PrivateDnsManager
import com.brabevio.adblockvip.app.ui.components.BrandLogoMark
import com.brabevio.adblockvip.app.ui.components.DeviceProtectionCard
import com.brabevio.adblockvip.app.ui.components.GhostButton
import com.brabevio.adblockvip.app.ui.components.GoldDivider
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.PremiumPrimaryButton
import com.brabevio.adblockvip.app.ui.components.PrivateDnsCard
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel

/**
 * The navigation callbacks are passed straight to buttons, so the caller decides where each one
 * leads. The model parameter defaults to the Hilt view model for the current navigation
 * destination.
 */
@Composable
fun GuestProtectScreen(
    onBack: () -> Unit,
    onSignIn: () -> Unit,
    onCreateAccount: () -> Unit,
    model: DnsServiceViewModel = hiltViewModel()
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // This single hostname feeds the status check, both cards and the copy-to-clipboard action, so
    // they always agree.
    val hostname = "guest.dns.example"

    // The initial status is computed once on first composition and kept by remember across
    // recompositions. Later updates come only from the resume effect below.
    val privateDnsState = remember { mutableStateOf(PrivateDnsManager.checkStatus(context, hostname)) }

    // Only RESULT_OK counts as granted. A cancel or any other result code reaches the view model
    // as false.
    val consentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> model.onConsentResult(result.resultCode == Activity.RESULT_OK) }

    // The callback ignores the granted flag and simply asks the view model to refresh, so a grant
    // and a denial are handled the same way.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { model.refreshPermissions() }

    // This block runs on every ON_RESUME. Coming back from the settings screen opened by
    // onSecondaryClick therefore refreshes both the permissions and the Private DNS status. The Unit
    // key keeps recomposition from restarting the effect.
    LifecycleResumeEffect(Unit) {
        model.refreshPermissions()
        privateDnsState.value = PrivateDnsManager.checkStatus(context, hostname)
        // There is nothing to undo on pause or dispose, so the cleanup block is empty.
        onPauseOrDispose { }
    }

    // The effect is keyed on the intent itself. It fires when the intent changes, skips null, and
    // will not relaunch if the same intent instance stays in state.
    LaunchedEffect(uiState.consentIntent) {
        uiState.consentIntent?.let(consentLauncher::launch)
    }

    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed. Later events wait behind the one
        // currently showing, and collection lasts as long as the composition.
        model.events.collect { snackbarHostState.showSnackbar(it) }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(padding)
        ) {
            // The status and navigation bar padding sit outside verticalScroll, so those insets
            // stay fixed while the content scrolls.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Header Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = tr("عودة", "Back"), tint = Color.White)
                    }
                    BrandLogoMark(size = 38.dp, corner = 12.dp)
                    // weight(1f) gives the title column whatever width the back button and the 38
                    // dp logo leave, so long text wraps instead of overflowing.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = tr("الحماية الفورية (بدون حساب)", "Instant Protection (No Account)"),
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = tr("احجب الإعلانات والمتتبعات والمواقع الضارة بضغطة واحدة", "Block ads, trackers & scam sites in 1 tap"),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }

                // VPN edition: on-device protection card and Private DNS hint
                if (BuildConfig.IS_VPN_EDITION) {
                    // This card is built only when BuildConfig.IS_VPN_EDITION is true. Other
                    // builds show just the Private DNS card and the sign-in card.
                    DeviceProtectionCard(
                        state = uiState.status,
                        queries = uiState.queries,
                        blocked = uiState.blocked,
                        isConnecting = uiState.isWorking,
                        onPrimaryClick = {
                            if (uiState.isActive || uiState.status == DnsServiceController.State.STARTING) {
                                // A tap during STARTING is treated like a tap while active. A
                                // second tap therefore stops a start that is still in progress
                                // instead of starting again.
                                model.stopProtection()
                            } else {
                                // POST_NOTIFICATIONS is a runtime permission only from Android 13
                                // (TIRAMISU), so on older versions the request is skipped
                                // entirely.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                    ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.POST_NOTIFICATIONS
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    // launch returns at once without waiting for the dialog.
                                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                }
                                // This line runs right after the permission request, whether or
                                // not the permission is granted. If the view model then puts a
                                // consent intent in uiState, the LaunchedEffect above launches it.
                                model.startGuestProtection()
                            }
                        },
                        status = privateDnsState.value.status,
                        dnsHost = hostname,
                        onSecondaryClick = {
                            PrivateDnsManager.copyHostname(context, hostname)
                            PrivateDnsManager.openSettings(context)
                        }
                    )

                    // This heading introduces the PrivateDnsCard that follows, and appears only in
                    // the VPN edition.
                    Text(
                        text = tr("خيار دائم (صفر بطارية): نظام DNS الخاص المدمج بأندرويد", "Always-On Option: Android Private DNS (Zero Battery)"),
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }

                // Private DNS Guide Card
                PrivateDnsCard(
                    hostname = hostname,
                    status = privateDnsState.value.status,
                    currentSpecifier = privateDnsState.value.currentSpecifier
                )

                // Sign-in call to action card
                PremiumCard(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(18.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Both texts are chosen through tr with an Arabic and an English version.
                        Text(
                            text = tr("افتح حجب إعلانات يوتيوب وربط راوتر المنزل وقواعدك الخاصة — تجربة 5 أيام مجاناً", "Unlock YouTube Ad-Block, Home Router Shield & Custom Rules — 5-Day Free Trial"),
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = tr("حسابك يمنحك لوحة تحكم سحابية، حماية كل أجهزة البيت من الراوتر، وإعدادات خاصة لكل جهاز بدون بطاقة ائتمان.", "Your free account unlocks a cloud dashboard, whole-home router protection, and per-device rules — no credit card required."),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )

                        GoldDivider(modifier = Modifier.fillMaxWidth())

                        // onSignIn is passed through unchanged.
                        PremiumPrimaryButton(
                            text = tr("تسجيل الدخول / المتابعة بحساب جوجل", "Sign In / Continue with Google"),
                            icon = Icons.Default.RocketLaunch,
                            onClick = onSignIn
                        )
                        // onCreateAccount is passed through the same way.
                        GhostButton(
                            text = tr("إنشاء حساب مجاني (أقل من دقيقة)", "Create Free Account (< 1 min)"),
                            onClick = onCreateAccount
                        )
                    }
                }
                // The column already adds 14 dp between children, so the last card gets 14 + 12 =
                // 26 dp of space. The 12 dp bottom padding brings this to 38 dp before the column
                // ends.
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}
