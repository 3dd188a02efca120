/*
 * Captures a PlansUiState and an Int flag value and, when called with a Composer and an Int,
 * passes state, flags, composer and intValue to one of two plans screen bodies.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

import com.brabevio.adblockvip.app.viewmodel.PlansUiState

// Shared (Composer, Int) lambda over the plans state; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda30(
    val state: PlansUiState,
    val flags: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Only classId 0 picks the first body; any other byte picks the second.
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$nNrP5A6BL_0k2IdvOo2J7O9aefQ`(state, flags, composer, intValue)
            else -> PlansScreenKt.`$r8$lambda$lqmJAEYR8Ye7ATgwUy5EXW_Ofu8`(state, flags, composer, intValue)
        }
    }
}
