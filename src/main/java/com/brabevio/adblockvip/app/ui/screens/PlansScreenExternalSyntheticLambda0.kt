/*
 * Wraps a captured no-argument function and an Int flag value as a function that is later called
 * with a Composer and an Int. All four values go to one of fifteen static bodies in the plans,
 * checkout, dashboard, devices, protection, rules and settings screen files. The byte classId,
 * fixed when the object is built, selects the body, so each instance always runs the same one.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

// Shared (Composer, Int) lambda; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda0(
    val function: Function0<*>,
    val flags: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Both casts run before the branch, so a first argument that is not a Composer, or a second
     * that is null or not an Int, throws whatever the classId is.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Ids 0 to 13 are matched exactly; toInt() keeps the sign, so 14 upward and negative bytes
        // such as -1 all reach the settings body in the else branch.
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$STv7_A_HH_9IdLLFNzXzFsn7_is`(flags, function, composer, intValue)
            1 -> CheckoutScreenKt.`$r8$lambda$ddrylEWqBZOq16T88MiNj67HSdA`(flags, function, composer, intValue)
            2 -> CheckoutScreenKt.`$r8$lambda$SpDNls4YILBqMbxB_1bfpPs30hA`(flags, function, composer, intValue)
            3 -> DashboardScreenKt.`$r8$lambda$HFnkujOpOs_McYodkbqG4_N7fQ4`(flags, function, composer, intValue)
            4 -> DashboardScreenKt.`$r8$lambda$cBK9klF_Hael9_H22_ENqDCkm1g`(flags, function, composer, intValue)
            5 -> DashboardScreenKt.`$r8$lambda$s4lcseEef7RcGUuxNO0u8xlyzXQ`(flags, function, composer, intValue)
            6 -> DevicesScreenKt.`$r8$lambda$ueVookY8orhTVlquKscG1PVsEG8`(flags, function, composer, intValue)
            7 -> DevicesScreenKt.`$r8$lambda$7MfhlEVJLBFhSjtx9XSTI2NSc3w`(flags, function, composer, intValue)
            8 -> PlansScreenKt.`$r8$lambda$3coy13fVx557iwCxSdxZ5lx_aF8`(flags, function, composer, intValue)
            9 -> ProtectionScreenKt.`$r8$lambda$e__qEUeRAGuIGg8vzB3DC6zLyfI`(flags, function, composer, intValue)
            10 -> RulesScreenKt.`$r8$lambda$9V5GNNIEHlYpqLJtKMA_JvhKVzs`(flags, function, composer, intValue)
            11 -> RulesScreenKt.`$r8$lambda$VxB_ndNok4z4_GkmML7t5a1mRIE`(flags, function, composer, intValue)
            12 -> SettingsScreenKt.`$r8$lambda$vJ9TlpCrSLQ1srB2i8I4w8m4l9s`(flags, function, composer, intValue)
            13 -> SettingsScreenKt.`$r8$lambda$Ix7aT_XMTpd2ilOvG4Rb4yTEmzU`(flags, function, composer, intValue)
            else -> SettingsScreenKt.`$r8$lambda$ZNoeuca0fEDzjO6x86r7jvl_gSA`(flags, function, composer, intValue)
        }
    }
}
