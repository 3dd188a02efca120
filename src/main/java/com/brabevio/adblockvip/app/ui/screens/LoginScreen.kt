/*
 * Renders the sign-in screen and sends each user action to the injected LoginViewModel.
 * LoginScreen reads the view model's UI state and validation errors and passes them, with
 * callbacks, into the stateless LoginContent, which only draws the fields, buttons and message
 * panels. Typing, submit, password visibility and Google sign-in go straight to the view model,
 * and the submit callback hides the soft keyboard first. A separate loggedIn flow drives
 * navigation: once it turns true, a LaunchedEffect calls onLoggedIn. The network-link dialog is
 * the only state kept locally here, and it hands the pasted text to the view model when confirmed.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.data.auth.findActivity
import com.brabevio.adblockvip.app.ui.components.GhostButton
import com.brabevio.adblockvip.app.ui.components.GoldDivider
import com.brabevio.adblockvip.app.ui.components.GoogleSignInButton
import com.brabevio.adblockvip.app.ui.components.PillTone
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.PremiumPrimaryButton
import com.brabevio.adblockvip.app.ui.components.PremiumTextField
import com.brabevio.adblockvip.app.ui.components.StatusPill
import com.brabevio.adblockvip.app.ui.components.BrandLogoMark
import com.brabevio.adblockvip.app.ui.components.AppIcons
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium
import com.brabevio.adblockvip.app.ui.theme.RoyalVioletSoft
import com.brabevio.adblockvip.app.viewmodel.LoginUiState
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel

/**
 * Login screen: brand header, a card with the Email/Password fields (a static
 * "Remember Me" chip, the "Sign In" button plus its "Signing In…" loader
 * state, a "Join via Network Link" button and the info/error panels),
 * the Google sign-in button, the "Instant Protection (No Account)" button that
 * [onContinueAsGuest] leads to protection without an account, and the "Create Free
 * Account" prompt.
 */
@Composable
fun LoginScreen(
    onLoggedIn: () -> Unit,
    onCreateAccount: () -> Unit,
    onContinueAsGuest: () -> Unit = {},
    model: LoginViewModel = hiltViewModel()
) {
    // Reading value here means each new LoginUiState emission recomposes this screen, and
    // collection pauses while the lifecycle is below STARTED.
    val ui = model.uiState.collectAsStateWithLifecycle().value
    // The dialog flag and its text are held with remember, not rememberSaveable, so they live
    // through recomposition but reset when the activity is recreated.
    var showLink by remember { mutableStateOf(false) }
    var link by remember { mutableStateOf("") }
    // Because this is a separate flow from uiState, navigation is keyed only to changes of this
    // flag and not to every form edit.
    val loggedInNow by model.loggedIn.collectAsStateWithLifecycle()
    // The controller can be null when no keyboard is available, which is why onSubmit calls hide
    // through a safe call.
    val keyboard = LocalSoftwareKeyboardController.current
    // The Google sign-in flow is started from the host Activity.
    val hostActivity = findActivity(LocalContext.current)

    // Tell the caller once the user is logged in.
    LaunchedEffect(loggedInNow) { if (loggedInNow) onLoggedIn() }

    // Both errors are re-read from the view model on each recomposition; a null value means no
    // error, so the field is not marked and shows no supporting text.
    val emailError = model.emailError()
    val passwordError = model.passwordError()
    // The Sign In button is enabled only when both terms hold; for example, a valid form with
    // isSubmitting true gives true && false = false, so the button stays disabled while a sign-in
    // is in progress.
    LoginContent(
        state = ui,
        emailError = emailError,
        passwordError = passwordError,
        onEmailChange = model::onEmailChange,
        onPasswordChange = model::onPasswordChange,
        onTogglePasswordVisible = model::togglePasswordVisible,
        onSubmit = { keyboard?.hide(); model.submit() },
        onCreateAccount = onCreateAccount,
        onContinueAsGuest = onContinueAsGuest,
        onJoinNetwork = { showLink = true },
        onGoogleSignIn = { model.signInWithGoogle(hostActivity) },
        enabled = model.isFormValid && !ui.isSubmitting
    )

    // The dialog is shown only while showLink is true; every exit path sets it back to false.
    if (showLink) {
        // Confirming passes the raw field text to adoptNetworkLink and then clears it. Dismissing
        // or cancelling only hides the dialog, so text typed before a cancel is still there when
        // the dialog is reopened.
        AlertDialog(
            onDismissRequest = { showLink = false },
            confirmButton = {
                TextButton(onClick = {
                    model.adoptNetworkLink(link)
                    link = ""
                    showLink = false
                }) { Text(tr("اعتماد الرابط", "Adopt Link")) }
            },
            dismissButton = {
                TextButton(onClick = { showLink = false }) {
                    Text(tr("إلغاء", "Cancel"))
                }
            },
            title = { Text(tr("رابط الشبكة", "Network Link")) },
            text = {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        tr("الصق رابط الشبكة أو معرّفها (12 حرفًا/رقمًا). ستُفتح الشبكة تلقائيًا بعد تسجيل الدخول.",
                            "Paste the network link or its ID (12 letters/digits). The network opens automatically after you sign in."),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(Modifier.height(12.dp))
                    // Plain single-line input with no checks here; what counts as a valid link or
                    // ID is left to adoptNetworkLink.
                    OutlinedTextField(
                        value = link,
                        onValueChange = { link = it },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        label = { Text(tr("الرابط", "Link")) }
                    )
                }
            }
        )
    }
}

/**
 * Stateless body of the screen: everything it draws comes from its parameters, and every user
 * action is reported back through a callback, so it can be previewed or tested without the view
 * model.
 */
@Composable
private fun LoginContent(
    state: LoginUiState,
    emailError: String?,
    passwordError: String?,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onTogglePasswordVisible: () -> Unit,
    onSubmit: () -> Unit,
    onCreateAccount: () -> Unit,
    onContinueAsGuest: () -> Unit,
    onJoinNetwork: () -> Unit,
    onGoogleSignIn: () -> Unit,
    enabled: Boolean
) {
    // Short local aliases for the theme's color scheme and typography, used by every text and
    // panel below.
    val s = MaterialTheme.colorScheme
    val t = MaterialTheme.typography
    Box(Modifier.fillMaxSize().background(s.background), contentAlignment = Alignment.TopStart) {
        // The inset paddings are placed after verticalScroll, so they pad the scrolled content.
        // imePadding adds the keyboard height at the bottom, which lets the lower fields and
        // buttons be scrolled above an open keyboard.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(16.dp))

            BrandLogoMark(size = 56.dp, corner = 18.dp)

            Spacer(Modifier.height(12.dp))
            Text(tr("مرحبًا بعودتك", "Welcome Back"),
                color = s.onBackground, style = t.headlineMedium)
            Spacer(Modifier.height(4.dp))
            Text(tr("سجّل دخولك للتحكم في شبكتك", "Sign in to manage your network"),
                color = s.onSurfaceVariant, style = t.bodyMedium)

            Spacer(Modifier.height(22.dp))

            PremiumCard(Modifier.fillMaxWidth()) {
                Column(
                    Modifier.padding(18.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The email field shows whatever text the view model holds and sends each edit
                    // back through onEmailChange, so the view model owns the value.
                    PremiumTextField(
                        value = state.email,
                        onValueChange = onEmailChange,
                        label = tr("البريد الإلكتروني", "Email Address"),
                        leadingIcon = AppIcons.email,
                        isError = emailError != null,
                        supportingText = emailError,
                        keyboardType = KeyboardType.Email
                    )

                    Spacer(Modifier.height(12.dp))

                    // Password visibility is not held by the field; it follows
                    // state.passwordVisible, and the eye toggle asks the view model to flip it.
                    PremiumTextField(
                        value = state.password,
                        onValueChange = onPasswordChange,
                        label = tr("كلمة المرور", "Password"),
                        leadingIcon = AppIcons.lock,
                        isError = passwordError != null,
                        supportingText = passwordError,
                        isPassword = true,
                        passwordVisible = state.passwordVisible,
                        onTogglePassword = onTogglePasswordVisible,
                        keyboardType = KeyboardType.Password
                    )

                    Spacer(Modifier.height(6.dp))
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Static chip — visual only, no wiring.
                        StatusPill(text = tr("تذكّرني", "Remember Me"),
                            icon = AppIcons.check, tone = PillTone.OK)
                    }

                    Spacer(Modifier.height(14.dp))

                    // The Box centres its children on top of one another, so the progress
                    // indicator is drawn over the middle of the button instead of beside it.
                    Box(
                        Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // While a submit is running, the label switches to the in-progress text
                        // and the button is dimmed to 0.85 alpha. Together with enabled being
                        // false, this marks the button as busy.
                        val label = if (state.isSubmitting) tr("جارٍ الدخول…", "Signing In…")
                        else tr("تسجيل الدخول", "Sign In")
                        PremiumPrimaryButton(
                            onClick = onSubmit,
                            text = label,
                            modifier = Modifier.alpha(if (state.isSubmitting) 0.85f else 1f),
                            enabled = enabled
                        )
                        // The indicator is declared after the button, so it is stacked on top. Its
                        // white colour is chosen to stand out on the primary button.
                        if (state.isSubmitting) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(22.dp),
                                strokeWidth = 2.dp,
                                color = Color.White
                            )
                        }
                    }

                    Spacer(Modifier.height(14.dp))
                    GoldDivider(Modifier.fillMaxWidth())
                    Spacer(Modifier.height(12.dp))
                    Text(tr("أو", "OR"),
                        modifier = Modifier.fillMaxWidth(),
                        color = s.onSurfaceVariant,
                        style = t.labelSmall,
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center)
                    Spacer(Modifier.height(12.dp))

                    // Opens the network-link dialog.
                    GhostButton(
                        onClick = onJoinNetwork,
                        text = tr("دعوة عبر رابط الشبكة", "Join via Network Link"),
                        icon = AppIcons.link
                    )

                    // The info panel appears only when infoMessage is non-null. It is independent
                    // of the error panel, so both can show at once, with the info panel above the
                    // error.
                    state.infoMessage?.let { msg ->
                        Spacer(Modifier.height(12.dp))
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clip(MaterialTheme.shapes.small)
                                .background(s.primaryContainer)
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(AppIcons.check, null, tint = s.onPrimaryContainer)
                            Text(msg, color = s.onPrimaryContainer, style = t.bodySmall)
                        }
                    }

                    // The error panel uses the errorContainer colours and appears only while
                    // errorMessage is non-null.
                    state.errorMessage?.let { msg ->
                        Spacer(Modifier.height(12.dp))
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clip(MaterialTheme.shapes.small)
                                .background(s.errorContainer)
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The error icon is fixed at 18dp, whereas the info icon keeps Icon's
                            // default size.
                            Icon(AppIcons.error, null, tint = s.onErrorContainer,
                                modifier = Modifier.size(18.dp))
                            Text(msg, color = s.onErrorContainer, style = t.bodySmall)
                        }
                    }
                }
            }

            Spacer(Modifier.height(14.dp))

            // Google sign-in has its own loading flag, isGoogleLoading. It is separate from
            // isSubmitting and is not part of the enabled value given to the Sign In button.
            GoogleSignInButton(
                onClick = onGoogleSignIn,
                isLoading = state.isGoogleLoading
            )

            Spacer(Modifier.height(12.dp))

            // Protection on this phone without an account, named as the guest screen names it.
            GhostButton(
                onClick = onContinueAsGuest,
                text = tr("الحماية الفورية (بدون حساب)", "Instant Protection (No Account)"),
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(Modifier.height(16.dp))

            // On the dark premium scheme the highlighted words use RoyalVioletSoft; in every other
            // case they use the scheme's primary colour.
            val promptColor = if (MaterialTheme.colorScheme.isDarkPremium()) RoyalVioletSoft
            else s.primary
            // Only the second phrase gets the highlight colour and extra-bold weight. The first
            // phrase inherits the onSurfaceVariant colour set on the Text below.
            val createAccountPrompt = androidx.compose.ui.text.buildAnnotatedString {
                append(tr("ليس لديك حساب؟ ", "Don't have an account? "))
                withStyle(androidx.compose.ui.text.SpanStyle(
                    color = promptColor, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
                )) { append(tr("أنشئ حسابًا مجانيًا", "Create Free Account")) }
            }
            // Modifier order matters here: clip, then click, then padding. The tap target
            // therefore includes the 8dp padding, and any press feedback stays inside the small
            // rounded shape.
            Text(
                createAccountPrompt,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .clickableNoRipple(onCreateAccount)
                    .padding(8.dp),
                color = s.onSurfaceVariant,
                style = t.bodySmall
            )

            Spacer(Modifier.height(20.dp))
        }
    }
}

/** Clickable without a ripple indication. */
@Composable
private fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier =
    then(
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
    )
