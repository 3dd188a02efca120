/*
 * Bundles a PlansUiState, a PlanCurrency, three Boolean conditions, a string, a callback and an
 * Int flag value. When called with a Composer and an Int, it passes all ten values, in constructor
 * order with composer and intValue last, to one of two plans screen bodies.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

import com.brabevio.adblockvip.app.viewmodel.PlansUiState

// Shared (Composer, Int) lambda; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda22(
    val state: PlansUiState,
    val currency: PlanCurrency,
    val firstCondition: Boolean,
    val secondCondition: Boolean,
    val text: String,
    val thirdCondition: Boolean,
    val callback: Function1<*, *>,
    val flags: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId.toInt()) {
            // classId 0 selects the first body; every other byte, such as 1 or -1, selects the
            // second with identical arguments.
            0 -> PlansScreenKt.`$r8$lambda$0oWuBXTqRpnmz4dISP__bL3qABo`(state, currency, firstCondition, secondCondition, text, thirdCondition, callback, flags, p1 as Composer, p2 as Int)
            else -> PlansScreenKt.`$r8$lambda$FM8kWCmeQu0ZMik_8ojzQEZUano`(state, currency, firstCondition, secondCondition, text, thirdCondition, callback, flags, p1 as Composer, p2 as Int)
        }
    }
}
