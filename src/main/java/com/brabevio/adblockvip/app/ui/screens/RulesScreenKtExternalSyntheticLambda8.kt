/*
 * Binds two objects and an int into a (Composer, Int) callback. invoke forwards them, with the
 * composer and the unboxed Int, to one of eight composable helpers for rules, protection, settings
 * or theme. The byte alone decides how the two stored objects are cast, so whoever builds an
 * instance fixes their meaning. A mismatched pairing fails only when invoke runs, not at
 * construction.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.dataprefs.ThemeStore
import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import com.brabevio.adblockvip.app.ui.theme.LocalThemeStoreKt
import com.brabevio.adblockvip.app.ui.theme.ThemeMode
import com.brabevio.adblockvip.app.viewmodel.SettingsUiState
import com.brabevio.adblockvip.app.viewmodel.SocialUiState

class RulesScreenKtExternalSyntheticLambda8(obj: Any?, obj2: Any?, i: Int, b: Byte) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b

    @JvmField
    val `f$0`: Any? = obj

    @JvmField
    val `f$1`: Any? = obj2

    @JvmField
    val `f$2`: Int = i

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val b = this.`$r8$classId`
        // `f$2` goes unchanged as the third argument in every branch, ahead of the composer and
        // the call-time Int.
        val i = this.`f$2`
        val obj3 = this.`f$1`
        val obj4 = this.`f$0`
        val composer = obj as Composer?
        val intValue = obj2 as Int
        // Bytes 0 to 6 each select one helper. 7 and any other value reach the LocalThemeStoreKt
        // branch, which expects a ThemeStore and a two-argument function.
        return when (b.toInt()) {
            0 -> RulesScreenKt.`$r8$lambda$phPdp7NqJmfOK_ph6IwGL4hwE3U`(obj4 as CustomRule?, obj3 as Function0<*>?, i, composer, intValue)
            1 -> ProtectionScreenKt.`$r8$lambda$qvXnwlwSgzp1kog7PjjW172KEnc`(obj4 as SocialUiState?, obj3 as Function1<*, *>?, i, composer, intValue)
            2 -> ProtectionScreenKt.`$r8$lambda$E09RR05DWARfmnLx8A_bDsLdJEw`(obj4 as String?, obj3 as List<*>?, i, composer, intValue)
            3 -> ProtectionScreenKt.`$r8$lambda$vbfXm1_iNePb9xMY3WzbBQQpPkc`(obj4 as SocialUiState?, obj3 as Function0<*>?, i, composer, intValue)
            4 -> SettingsScreenKt.`$r8$lambda$1_ArH1LAOF3qovlilPz7J_6iUEk`(obj4 as SettingsUiState?, obj3 as Function0<*>?, i, composer, intValue)
            5 -> SettingsScreenKt.`$r8$lambda$B8BzB96V1m_Dy4R5_kid6wigFIQ`(obj4 as ThemeMode?, obj3 as Function1<*, *>?, i, composer, intValue)
            6 -> SettingsScreenKt.`$r8$lambda$daDO_3JrLV_Hg_JVd2F_qZNKyyo`(obj4 as AppLanguage?, obj3 as Function1<*, *>?, i, composer, intValue)
            else -> LocalThemeStoreKt.`$r8$lambda$kx1UB_uiwxyhIUFullePQlnOiZE`(obj4 as ThemeStore?, obj3 as Function2<*, *, *>?, i, composer, intValue)
        }
    }
}
