package com.brabevio.adblockvip.app.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade
import com.brabevio.adblockvip.app.data.auth.GoogleSignInResult
import com.brabevio.adblockvip.app.data.repository.AuthRepository
import com.brabevio.adblockvip.app.data.repository.AuthResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * حالة شاشة إنشاء الحساب: تحقق فوري من كل حقل، والإنشاء بالبريد،
 * وتسجيل الدخول بحساب جوجل.
 *
 * مطابقة التأكيد (`confirm == password`) حرفية بلا `trim`، وتُفحص محليًا
 * فقط قبل الإرسال.
 */
@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val googleSignIn: GoogleSignInFacade,
) : ViewModel() {

    private val _uiState = MutableStateFlow(RegisterUiState())
    val uiState: StateFlow<RegisterUiState> = _uiState.asStateFlow()

    /**
     * Upstream stays active 5 s after the last collector leaves, e.g. across a rotation; reads
     * false until the first emission.
     */
    val loggedIn: StateFlow<Boolean> = authRepository.isLoggedIn().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS),
        initialValue = false,
    )

    /**
     * Editing any field clears the last server or Google message.
     */
    fun onDisplayNameChange(value: String) =
        _uiState.update { it.copy(displayName = value, errorMessage = null) }

    fun onEmailChange(value: String) =
        _uiState.update { it.copy(email = value, errorMessage = null) }

    fun onPasswordChange(value: String) =
        _uiState.update { it.copy(password = value, errorMessage = null) }

    fun onConfirmChange(value: String) =
        _uiState.update { it.copy(confirm = value, errorMessage = null) }

    fun togglePasswordVisible() =
        _uiState.update { it.copy(passwordVisible = !it.passwordVisible) }

    // ── 💬 رسائل خطأ فورية لكل حقل على حدة ──────────────────────────────
    fun nameError(): String? {
        val n = _uiState.value.displayName.trim()
        // An empty field shows no error, so untouched fields stay quiet.
        if (n.isEmpty()) return null
        return when {
            n.length < MIN_NAME_LENGTH -> "الاسم يجب ألا يقل عن حرفين."
            n.length > MAX_NAME_LENGTH -> "الاسم طويل جدًا — ${MAX_NAME_LENGTH} حرفًا كحد أقصى."
            else -> null
        }
    }

    fun emailError(): String? {
        val e = _uiState.value.email.trim()
        if (e.isEmpty()) return null
        return if (!EMAIL_REGEX.matches(e)) "صيغة البريد غير صحيحة" else null
    }

    fun passwordError(): String? {
        val p = _uiState.value.password
        if (p.isEmpty()) return null
        return when {
            p.length < MIN_PASSWORD_LENGTH -> "كلمة المرور قصيرة جدًا — $MIN_PASSWORD_LENGTH أحرف على الأقل."
            // `\p{L}` counts letters of any script, so "كلمةسر12" passes.
            !LETTER_REGEX.containsMatchIn(p) -> "أضف حرفًا واحدًا على الأقل."
            // `\d` without a Unicode flag matches only ASCII 0–9, so "abcdefg٣" fails.
            !DIGIT_REGEX.containsMatchIn(p) -> "أضف رقمًا واحدًا على الأقل."
            else -> null
        }
    }

    fun confirmError(): String? {
        // Compares the raw strings, so a trailing space in either field is a mismatch.
        if (_uiState.value.confirm.isEmpty()) return null
        return if (_uiState.value.confirm != _uiState.value.password)
            "كلمتا المرور غير متطابقتين — اكتبهما مرة أخرى." else null
    }

    /** هل النموذج الحالي سليم للإرسال. */
    val isFormValid: Boolean
        get() = isFormValid(_uiState.value)

    /**
     * Must stay in step with the per-field checks, but empty fields fail here while those checks
     * return null. "  A " trims to length 1 and fails.
     */
    private fun isFormValid(s: RegisterUiState): Boolean =
        s.displayName.trim().length in MIN_NAME_LENGTH..MAX_NAME_LENGTH &&
            EMAIL_REGEX.matches(s.email.trim()) &&
            s.password.length >= MIN_PASSWORD_LENGTH &&
            LETTER_REGEX.containsMatchIn(s.password) &&
            DIGIT_REGEX.containsMatchIn(s.password) &&
            s.confirm.isNotEmpty() && s.confirm == s.password

    /**
     * يبدأ تسجيل الدخول عبر حساب جوجل من شاشة إنشاء الحساب نفسها.
     * - `activity == null` ← رسالة صريحة، لا صمت.
     * - `NoAccounts`/`Error` ← رسالة صريحة على الشاشة.
     * - لا يفعل شيئًا إن كان تسجيل دخول جوجل جاريًا (`isGoogleLoading`).
     */
    fun signInWithGoogle(activity: Activity?) {
        // `isGoogleLoading` is set to true before the coroutine starts, so a second tap during
        // sign-in returns here instead of opening a second picker.
        if (_uiState.value.isGoogleLoading) return
        if (activity == null) {
            // `isGoogleLoading` is left false, so the user can try again at once.
            _uiState.update { it.copy(errorMessage = NO_ACTIVITY_MESSAGE) }
            return
        }
        _uiState.update { it.copy(isGoogleLoading = true, errorMessage = null) }
        viewModelScope.launch {
            when (val result = googleSignIn.signIn(activity)) {
                is GoogleSignInResult.Success -> exchangeGoogleToken(result)
                is GoogleSignInResult.NoAccounts ->
                    _uiState.update { it.copy(isGoogleLoading = false, errorMessage = NO_ACCOUNTS_MESSAGE) }
                is GoogleSignInResult.Error ->
                    _uiState.update { it.copy(isGoogleLoading = false, errorMessage = result.message) }
            }
        }
    }

    /** يستبدل رمز جوجل بجلسة عبر المستودع ويحدّث الحالة بالنتيجة. */
    private suspend fun exchangeGoogleToken(success: GoogleSignInResult.Success) {
        // Every branch resets `isGoogleLoading`; a new branch must do the same or the Google
        // button stays locked.
        when (val exchange = authRepository.loginWithGoogle(success.idToken)) {
            is AuthResult.Success -> _uiState.update { it.copy(isGoogleLoading = false, errorMessage = null) }
            is AuthResult.Failure -> {
                _uiState.update { it.copy(isGoogleLoading = false, errorMessage = exchange.message) }
            }
        }
    }

    /**
     * يُرسل إنشاء الحساب إن كان النموذج سليمًا — يُعيد `false` دون إرسال إن لم يكن سليمًا،
     * وإلا `true` ويجري الإرسال في الخلفية وتظهر نتيجته في الحالة.
     */
    fun submit(): Boolean {
        // The state is read once so validation and the request use the same values even if the
        // user keeps typing meanwhile.
        val s = _uiState.value
        if (!isFormValid(s)) return false

        _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
        viewModelScope.launch {
            // Sends the snapshot `s` with name and email trimmed as in validation; the password is
            // sent as typed.
            when (val result = authRepository.register(s.displayName.trim(), s.email.trim(), s.password)) {
                is AuthResult.Success ->
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = null) }
                is AuthResult.Failure -> {
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                }
            }
        }
        // `true` means the request was launched, not that registration succeeded; the outcome
        // arrives later in `errorMessage` and `isSubmitting`.
        return true
    }

    private companion object {
        const val MIN_NAME_LENGTH = 2

        const val MAX_NAME_LENGTH = 80

        /** مهلة الإيقاف لمشاركة `loggedIn`. */
        const val STOP_TIMEOUT_MS = 5_000L

        /** الحدّ الأدنى لطول كلمة المرور. */
        const val MIN_PASSWORD_LENGTH = 8

        /** رسالة تُعرض إن لم تتوفر Activity لفتح واجهة حساب جوجل. */
        const val NO_ACTIVITY_MESSAGE = "تعذّر فتح شاشة اختيار حساب جوجل — أعد المحاولة من نفس الشاشة."

        /** رسالة نتيجة `NoAccounts`: لا حساب جوجل على الجهاز. */
        const val NO_ACCOUNTS_MESSAGE =
            "لا توجد حسابات جوجل على هذا الجهاز. أضف حسابًا من إعدادات الجهاز أو سجّل بالبريد."

        /** حرف واحد على الأقل من أي لغة. */
        val LETTER_REGEX = Regex("\\p{L}")

        /** رقم واحد على الأقل. */
        val DIGIT_REGEX = Regex("\\d")

        /** صيغة بريد بسيطة: جزء محلي @ نطاق . امتداد من حرفين فأكثر. */
        val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")
    }
}
