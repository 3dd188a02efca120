/*
 * Builds the account-creation screen, with a display name, an email, a password and a confirmation
 * form, plus Google sign-in as a second route. RegisterScreen reads the form state and a separate
 * loggedIn flag from RegisterViewModel, asks the model for per-field errors and form validity on
 * every recomposition, and hands all of it to RegisterContent as plain values and callbacks.
 * RegisterContent holds no state of its own: each keystroke goes back to the model through a
 * callback, and the model's new RegisterUiState recomposes the form. The screen leaves only when
 * loggedIn turns true or when the user taps back or the sign-in link.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.data.auth.findActivity
import com.brabevio.adblockvip.app.ui.components.GoogleSignInButton
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.PremiumPrimaryButton
import com.brabevio.adblockvip.app.ui.components.PremiumTextField
import com.brabevio.adblockvip.app.ui.components.BrandLogoMark
import com.brabevio.adblockvip.app.ui.components.GoldDivider
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium
import com.brabevio.adblockvip.app.ui.theme.RoyalVioletSoft
import com.brabevio.adblockvip.app.viewmodel.RegisterUiState
import com.brabevio.adblockvip.app.viewmodel.RegisterViewModel

/**
 * Registration screen: display name, email, password and confirmation,
 * plus Google sign-in.
 */
@Composable
fun RegisterScreen(
    onLoggedIn: () -> Unit,
    onBack: () -> Unit,
    model: RegisterViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops reacting to state changes while it is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Login success is kept in its own flow rather than in RegisterUiState, so reaching it does
    // not depend on which form fields change.
    val loggedIn by model.loggedIn.collectAsStateWithLifecycle()
    // The keyboard controller can be null, which is why onSubmit hides it with a safe call.
    val keyboard = LocalSoftwareKeyboardController.current
    val context = androidx.compose.ui.platform.LocalContext.current
    // The activity is resolved once per recomposition and captured by the onGoogle lambda, which
    // passes it to signInWithGoogle.
    val activity = findActivity(context)

    // Keyed on loggedIn, the effect restarts only when the flag changes value. A change from false
    // to true calls onLoggedIn once. If the flag is already true when the screen appears,
    // navigation fires straight away.
    androidx.compose.runtime.LaunchedEffect(loggedIn) { if (loggedIn) onLoggedIn() }

    // The four error strings and isFormValid are read from the model during this composition. They
    // are refreshed only when something that triggers recomposition changes, such as a new uiState
    // value. canSubmit also blocks double submission: a valid form with isSubmitting true gives
    // false.
    RegisterContent(
        state = state,
        nameError = model.nameError(),
        emailError = model.emailError(),
        passwordError = model.passwordError(),
        confirmError = model.confirmError(),
        onDisplayNameChange = model::onDisplayNameChange,
        onEmailChange = model::onEmailChange,
        onPasswordChange = model::onPasswordChange,
        onConfirmChange = model::onConfirmChange,
        onTogglePasswordVisible = model::togglePasswordVisible,
        onGoogle = { model.signInWithGoogle(activity) },
        onSubmit = {
            keyboard?.hide()
            model.submit()
        },
        onBack = onBack,
        canSubmit = model.isFormValid && !state.isSubmitting,
    )
}

@Composable
private fun RegisterContent(
    state: RegisterUiState,
    nameError: String?,
    emailError: String?,
    passwordError: String?,
    confirmError: String?,
    onDisplayNameChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onConfirmChange: (String) -> Unit,
    onTogglePasswordVisible: () -> Unit,
    onGoogle: () -> Unit,
    onSubmit: () -> Unit,
    onBack: () -> Unit,
    canSubmit: Boolean,
) {
    // The outer Box paints the theme background behind the whole screen, including the areas under
    // the system bars.
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // The inset paddings come after verticalScroll, so they belong to the scrolled content.
        // When the keyboard opens, imePadding adds space at the bottom, and the lower fields and
        // button can be scrolled above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top bar
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The Box is clipped before the background and the click handler, so the fill and
                // the touch ripple follow the 14dp rounded shape.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center,
                ) {
                    // The back icon carries a content description because it is the only content
                    // of a clickable control.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = tr("رجوع", "Back"),
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            com.brabevio.adblockvip.app.ui.components.BrandLogoMark(size = 56.dp, corner = 18.dp)
            Spacer(Modifier.height(12.dp))
            Text(
                text = tr("إنشاء حساب", "Create Account"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineMedium,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = tr("مجانًا، بدون بطاقة ائتمان", "Free, no credit card required"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(22.dp))

            // Premium card with form fields
            PremiumCard(modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(18.dp), horizontalAlignment = Alignment.Start) {
                    // A field shows error styling exactly when its error string is non-null, and
                    // that same string becomes its supporting text. A null error hides both.
                    PremiumTextField(
                        value = state.displayName,
                        onValueChange = onDisplayNameChange,
                        label = tr("الاسم", "Full Name"),
                        leadingIcon = Icons.Filled.Badge,
                        isError = nameError != null,
                        supportingText = nameError,
                        keyboardType = KeyboardType.Text,
                    )
                    Spacer(Modifier.height(12.dp))
                    PremiumTextField(
                        value = state.email,
                        onValueChange = onEmailChange,
                        label = tr("البريد الإلكتروني", "Email Address"),
                        leadingIcon = Icons.Filled.Email,
                        isError = emailError != null,
                        supportingText = emailError,
                        keyboardType = KeyboardType.Email,
                    )
                    Spacer(Modifier.height(12.dp))
                    // The password field's visibility comes from state.passwordVisible and not
                    // from local state, so the model owns whether the text is masked.
                    PremiumTextField(
                        value = state.password,
                        onValueChange = onPasswordChange,
                        label = tr("كلمة المرور", "Password"),
                        leadingIcon = Icons.Filled.Lock,
                        isError = passwordError != null,
                        supportingText = passwordError,
                        isPassword = true,
                        passwordVisible = state.passwordVisible,
                        onTogglePassword = onTogglePasswordVisible,
                        keyboardType = KeyboardType.Password,
                    )
                    Spacer(Modifier.height(12.dp))
                    // The confirm field shares passwordVisible and the same toggle, so tapping the
                    // eye on either field reveals or hides both at once.
                    PremiumTextField(
                        value = state.confirm,
                        onValueChange = onConfirmChange,
                        label = tr("تأكيد كلمة المرور", "Confirm Password"),
                        leadingIcon = Icons.Filled.Lock,
                        isError = confirmError != null,
                        supportingText = confirmError,
                        isPassword = true,
                        passwordVisible = state.passwordVisible,
                        onTogglePassword = onTogglePasswordVisible,
                        keyboardType = KeyboardType.Password,
                    )
                    Spacer(Modifier.height(14.dp))

                    // CTA + spinner overlay
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        // While submitting, the label changes and the button fades to 0.85 alpha.
                        // It is also disabled, because canSubmit is false whenever isSubmitting is
                        // true.
                        PremiumPrimaryButton(
                            onClick = onSubmit,
                            text = if (state.isSubmitting) tr("جارٍ الإنشاء…", "Creating Account…") else tr("إنشاء الحساب", "Sign Up"),
                            enabled = canSubmit,
                            modifier = Modifier.alpha(if (state.isSubmitting) 0.85f else 1f),
                        )
                        // The white spinner is drawn after the button in the Box, so it sits on
                        // top of the button's label.
                        if (state.isSubmitting) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(22.dp),
                                color = androidx.compose.ui.graphics.Color.White,
                                strokeWidth = 2.dp,
                            )
                        }
                    }

                    // Error banner
                    state.errorMessage?.let { msg ->
                        Spacer(Modifier.height(12.dp))
                        // The banner exists only while errorMessage is non-null. It is clipped
                        // before the background so the error container colour takes the small
                        // shape's corners.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(MaterialTheme.shapes.small)
                                .background(MaterialTheme.colorScheme.errorContainer)
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The icon is decorative (null description), because the message text
                            // next to it carries the meaning.
                            Icon(
                                Icons.Filled.Error,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = MaterialTheme.colorScheme.onErrorContainer,
                            )
                            Text(
                                text = msg,
                                color = MaterialTheme.colorScheme.onErrorContainer,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }

                }
            }

            Spacer(Modifier.height(14.dp))
            GoldDivider(Modifier.fillMaxWidth())
            Spacer(Modifier.height(12.dp))
            Text(
                text = tr("أو", "OR"),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
            )
            Spacer(Modifier.height(12.dp))
            // Google progress uses isGoogleLoading, which is separate from isSubmitting, so each
            // sign-in route shows its own loading state.
            GoogleSignInButton(
                onClick = onGoogle,
                isLoading = state.isGoogleLoading,
            )

            Spacer(Modifier.height(16.dp))
            // The accent for the sign-in link switches to RoyalVioletSoft when isDarkPremium
            // reports true for the current colour scheme, and otherwise uses the scheme's primary
            // colour.
            val royal = if (MaterialTheme.colorScheme.isDarkPremium()) RoyalVioletSoft else MaterialTheme.colorScheme.primary
            // Only the span colour and weight differ between the two parts. The whole line is one
            // clickable Text, and tapping anywhere on it calls onBack.
            Text(
                text = buildAnnotatedString {
                    append(tr("لديك حساب؟ ", "Already have an account? "))
                    // withStyle applies the span only to text appended inside its block, so the
                    // leading question keeps the Text's base colour.
                    withStyle(SpanStyle(color = royal, fontWeight = FontWeight.ExtraBold)) {
                        append(tr("سجّل الدخول", "Sign In"))
                    }
                },
                modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .clickableNoRipple(onBack)
                    .padding(8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // A bottom spacer keeps the link from sitting flush against the end of the scroll
            // area.
            Spacer(Modifier.height(20.dp))
        }
    }
}

@Composable
private fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier =
    then(clickable(
        interactionSource = androidx.compose.runtime.remember {
            // The interaction source is remembered at each call site, so the same instance
            // survives recompositions instead of being recreated on every pass.
            androidx.compose.foundation.interaction.MutableInteractionSource()
        },
        indication = null,
        onClick = onClick,
    ))
