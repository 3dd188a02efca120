package com.brabevio.adblockvip.app.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade
import com.brabevio.adblockvip.app.data.auth.GoogleSignInResult
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.data.repository.AuthRepository
import com.brabevio.adblockvip.app.data.repository.AuthResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel لشاشة الدخول:
 *  - الدخول بالبريد وكلمة المرور.
 *  - زرّ «المتابعة بحساب جوجل» يُرسل الـidToken إلى `authRepository.loginWithGoogle`.
 *  - ربط رابط دعوة الشبكة وإظهار إشعار بنتيجته.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    /** واجهة تسجيل الدخول بحساب جوجل. */
    private val googleSignIn: GoogleSignInFacade,
    /** مستودع الحظر — يُراقب رابط الشبكة المُلتقَط لإعلام المستخدم. */
    private val repository: AdBlockRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /** حالة تسجيل الدخول كما يُبلغ عنها المستودع. */
    val loggedIn: StateFlow<Boolean> = authRepository.isLoggedIn()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS),
            initialValue = false,
        )

    init {
        // رابط شبكة معلّق ونحن في شاشة الدخول: أبلغ المستخدم بأنه سيُفتح بعد تسجيل الدخول.
        viewModelScope.launch {
            // This collects for the whole ViewModel lifetime. A null link is ignored and leaves
            // any earlier notice in place.
            repository.pendingNetworkLink.collect { link ->
                if (link != null) {
                    _uiState.update {
                        // This replaces whatever notice was shown before.
                        it.copy(infoMessage = "دعوة شبكة $link" +
                            " — سجّل الدخول وستُفتح تلقائيًّا.")
                    }
                }
            }
        }
    }

    /** تحديث الحقلين — يُصفّر الخطأ عند تعديل المستخدم للحقل. */
    fun onEmailChange(value: String) =
        _uiState.update {
            it.copy(email = value, errorMessage = null)
        }

    fun onPasswordChange(value: String) =
        _uiState.update {
            it.copy(password = value, errorMessage = null)
        }

    fun togglePasswordVisible() =
        _uiState.update { it.copy(passwordVisible = !it.passwordVisible) }

    /** جاهزية النموذج لتفعيل زر الدخول (صيغة البريد وطول كلمة المرور). */
    val isFormValid: Boolean get() = isFormValid(_uiState.value)

    /**
     * خطأ صيغة البريد للعرض تحت الحقل. `null` = شكل سليم أو حقل فارغ.
     * الفحص محلي لشكل البريد فقط.
     */
    fun emailError(): String? {
        val email = _uiState.value.email.trim()
        // An empty field shows no error so an untouched form is not flagged. isFormValid still
        // rejects an empty email.
        if (email.isEmpty()) return null
        return if (EMAIL_REGEX.matches(email)) null else "صيغة البريد غير صحيحة"
    }

    /** خطأ تحقّق مباشر لكلمة المرور القصيرة متى لم يكن الحقل فارغًا. */
    fun passwordError(): String? {
        val password = _uiState.value.password
        if (password.isEmpty()) return null
        // With the minimum of 6, "abcdef" passes and "abcde" fails.
        return if (password.length >= MIN_PASSWORD_LENGTH) null
        else "كلمة المرور يجب ألا تقل عن $MIN_PASSWORD_LENGTH أحرف"
    }

    /** منطق صحة النموذج المشترك بين [isFormValid] و[submit]. */
    private fun isFormValid(state: LoginUiState): Boolean {
        // The email is trimmed only for this check, matching emailError.
        val email = state.email.trim()
        val password = state.password
        if (email.isEmpty() || password.isEmpty()) return false
        if (!EMAIL_REGEX.matches(email)) return false
        return password.length >= MIN_PASSWORD_LENGTH
    }

    /** تسجيل الدخول بالبريد وكلمة المرور. يُعيد false دون إرسال إن كان النموذج غير صالح. */
    fun submit(): Boolean {
        // This snapshot is taken before isSubmitting is set, and its email and password are the
        // values sent to the repository.
        val state = _uiState.value
        // An invalid form returns false without changing state or setting an error.
        if (!isFormValid(state)) return false
        // The flag is set before the coroutine starts, so the UI sees the submitting state at
        // once. Both result branches clear it.
        _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
        viewModelScope.launch {
            when (val result = authRepository.login(state.email, state.password)) {
                is AuthResult.Success -> _uiState.update {
                    it.copy(isSubmitting = false, errorMessage = null)
                }
                is AuthResult.Failure -> _uiState.update {
                    it.copy(isSubmitting = false, errorMessage = result.message)
                }
            }
        }
        return true
    }

    /**
     * زر «المتابعة بحساب جوجل»: يطلب حساب جوجل ثم يُرسل الـidToken الناجح للسيرفر عبر
     * `authRepository.loginWithGoogle`. لا يفعل شيئًا أثناء تحميل سابق، ويُظهر خطأ إن لم يوجد نشاط.
     */
    fun signInWithGoogle(activity: Activity?) {
        // This blocks a second tap while a Google sign-in is running. Every result branch clears
        // isGoogleLoading, so the guard lifts once the flow ends.
        if (_uiState.value.isGoogleLoading) return
        if (activity == null) {
            _uiState.update { it.copy(errorMessage = NO_ACTIVITY_MESSAGE) }
            return
        }
        // The flag is set before launching, so a repeat call made before the coroutine runs
        // already returns at the guard above.
        _uiState.update { it.copy(isGoogleLoading = true, errorMessage = null) }
        viewModelScope.launch {
            when (val result = googleSignIn.signIn(activity)) {
                is GoogleSignInResult.Success -> exchangeGoogleToken(result)
                is GoogleSignInResult.NoAccounts -> _uiState.update {
                    it.copy(isGoogleLoading = false, errorMessage = NO_ACCOUNTS_MESSAGE)
                }
                is GoogleSignInResult.Error -> _uiState.update {
                    it.copy(isGoogleLoading = false, errorMessage = result.message)
                }
            }
        }
    }

    /** تبادل الـidToken الناجح مع السيرفر. */
    private suspend fun exchangeGoogleToken(success: GoogleSignInResult.Success) {
        when (val authResult = authRepository.loginWithGoogle(success.idToken)) {
            is AuthResult.Success -> _uiState.update {
                it.copy(isGoogleLoading = false, errorMessage = null)
            }
            is AuthResult.Failure -> _uiState.update {
                it.copy(isGoogleLoading = false, errorMessage = authResult.message)
            }
        }
    }

    /** حفظ رابط دعوة الشبكة المُدخَل وإظهار إشعار بالحفظ أو برفض الرابط غير الصالح. */
    fun adoptNetworkLink(raw: String) {
        viewModelScope.launch {
            val accepted = repository.adoptNetworkLink(raw)
            // The notice depends only on whether adoptNetworkLink returned non-null. Any earlier
            // error is cleared either way.
            _uiState.update {
                it.copy(
                    errorMessage = null,
                    infoMessage = if (accepted != null) LINK_SAVED_MESSAGE else INVALID_LINK_MESSAGE,
                )
            }
        }
    }

    companion object {
        /**
         * The repository flow stays collected for 5 s after the last subscriber leaves, so a quick
         * resubscribe, such as a configuration change, does not restart it.
         */
        const val STOP_TIMEOUT_MS = 5_000L
        const val MIN_PASSWORD_LENGTH = 6

        /** شكل بريد أساسي (فحص محلي فقط). */
        val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")

        /** الحالة: لا يوجد Activity لفتح شاشة اختيار الحساب. */
        const val NO_ACTIVITY_MESSAGE =
            "تعذّر فتح شاشة اختيار حساب جوجل — أعد المحاولة من نفس الشاشة."

        /** الحالة: جهاز بلا أي حساب جوجل. */
        const val NO_ACCOUNTS_MESSAGE =
            "لا توجد حسابات جوجل على هذا الجهاز. أضف حسابًا من إعدادات الجهاز أو سجّل الدخول بالبريد."

        /** إشعار نجاح حفظ رابط الشبكة. */
        const val LINK_SAVED_MESSAGE =
            "تم حفظ رابط الشبكة — ستُفتح تلقائيًا بعد تسجيل الدخول."

        /** إشعار رفض رابط لا يحمل معرّف شبكة صالحًا. */
        const val INVALID_LINK_MESSAGE =
            "الرابط لا يحمل معرّف شبكة صالحًا (12 حرفًا/رقمًا)."
    }
}
