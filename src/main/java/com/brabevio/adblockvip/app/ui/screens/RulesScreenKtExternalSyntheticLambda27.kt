/*
 * Holds one Boolean and one object for a (Composer, Int) callback and routes them by byte to a
 * rules, routers or watch helper. The Boolean goes first in every branch except routers, which
 * takes the profile first.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.viewmodel.RulesUiState

class RulesScreenKtExternalSyntheticLambda27(b: Byte, obj: Any?, z: Boolean) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b

    @JvmField
    val `f$0`: Boolean = z

    @JvmField
    val `f$1`: Any? = obj

    /**
     * Supplies byte 1, so an instance built from a Profile always takes the RoutersScreenKt
     * branch.
     */
    constructor(profile: Profile?, z: Boolean) : this(1, profile, z)

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val b = this.`$r8$classId`
        val obj3 = this.`f$1`
        val z = this.`f$0`
        val composer = obj as Composer?
        val intValue = obj2 as Int
        return when (b.toInt()) {
            0 -> RulesScreenKt.`$r8$lambda$zBxGutkzWIraD837GG84Ah8SRDs`(z, obj3 as RulesUiState?, composer, intValue)
            1 -> RoutersScreenKt.`$r8$lambda$D_nxfPdC02H4_O8I2RdmWpUayK4`(obj3 as Profile?, z, composer, intValue)
            else -> WatchScreenKt.`$r8$lambda$6dsHtxnqGagd1FIBe_Gw_A_BB_k`(z, obj3 as ColorScheme?, composer, intValue)
        }
    }
}
