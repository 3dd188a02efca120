package com.brabevio.adblockvip.app.viewmodel

import android.content.Intent
import com.brabevio.adblockvip.app.domain.PlanLimits
import com.brabevio.adblockvip.app.domain.ProfileSettings
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import com.brabevio.adblockvip.app.ui.theme.ThemeMode

/**
 * Settings screen state. hasUnsavedChanges stays false until the server copy has loaded, so Save
 * cannot be enabled against a null baseline.
 */
data class SettingsUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val configId: String? = null,
    val server: ProfileSettings? = null,
    val form: SettingsForm = SettingsForm(),
    val planLimits: PlanLimits? = null,
    val errorMessage: String? = null,
    /** Tema (claro/escuro/sistema). */
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    /** Idioma do app (App Language). */
    val appLanguage: AppLanguage = AppLanguage.SYSTEM,
    /** "Start on Boot". App sobe automaticamente após o boot do aparelho. */
    val startOnBoot: Boolean = false,
    /** "Auto-Detect Banking Apps". */
    val bypassBankingApps: Boolean = true,
    /** Quantos apps bancários foram detectados instalados. */
    val detectedBankingAppsCount: Int = 0,
    /** Estado VPN — espelha o estado do DnsServiceController. */
    val tunnelStatus: DnsServiceController.State = DnsServiceController.State.STOPPED,
    /** DoH URL exibida no card de Private Tunnel. */
    val dohUrl: String? = null,
    /** Operação VPN (start/stop) em curso. */
    val isTunnelBusy: Boolean = false,
    /** Quando != null, a UI mostra o consent dialog de VPN do Android. */
    val consentIntent: Intent? = null,
    /** Password update sheet. */
    val passwordDialogOpen: Boolean = false,
    val isPasswordBusy: Boolean = false,
    /** Delete account confirmation sheet. */
    val deleteDialogOpen: Boolean = false,
    val isDeleteBusy: Boolean = false,
    /** Nome de exibição da conta. */
    val accountDisplayName: String? = null,
) {
    /** Mudanças locais ainda não salvas (habilita o botão "Save changes"). */
    val hasUnsavedChanges: Boolean
        get() = server != null && !form.contentEquals(server)

    /** Retenção do plano abaixo de 365 dias. */
    val retentionCapped: Boolean get() = (planLimits?.retentionDays ?: 30) < 365

    /** Retenções disponíveis pelo plano (o select só oferece até o limite). */
    val retentionChoices: List<Pair<Int, String>>
        get() {
            // Missing plan limits fall back to 30 days, the same fallback retentionCapped uses, so
            // unknown limits count as capped.
            val maxDays = planLimits?.retentionDays ?: 30
            // Choices equal to the limit are kept. For example, with maxDays 30 a 30-day choice
            // stays and a 31-day or longer choice is dropped.
            return RETENTION_CHOICES.filter { it.first <= maxDays }
        }

    /**
     * Only RUNNING counts as active. Every other controller state reads as inactive.
     */
    val isTunnelActive: Boolean get() = tunnelStatus == DnsServiceController.State.RUNNING
}
