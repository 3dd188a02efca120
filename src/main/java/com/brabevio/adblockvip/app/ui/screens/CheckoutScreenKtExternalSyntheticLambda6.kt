/*
 * Forwards the captured text, both callbacks, the view model and the two int arguments, together
 * with the composer and int it is called with.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

import com.brabevio.adblockvip.app.viewmodel.CheckoutViewModel

// Recomposition entry for the checkout composables, chosen by classId.
class CheckoutScreenKtExternalSyntheticLambda6(
    val text: String,
    val firstCallback: () -> Any?,
    val secondCallback: () -> Any?,
    val viewModel: CheckoutViewModel,
    val changed: Int,
    val defaults: Int,
    val classId: Byte
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, intValue: Int): Any? {
        // A classId of 0 selects CheckoutContent; any other value goes to CheckoutScreenRestart.
        return when (classId.toInt()) {
            0 -> CheckoutContent(text, firstCallback, secondCallback, viewModel, changed, defaults, composer, intValue)
            else -> CheckoutScreenRestart(text, firstCallback, secondCallback, viewModel, changed, defaults, composer, intValue)
        }
    }
}
