/*
 * Wraps ProtectionViewModel.toggle as a one-argument function; each invocation forwards its key
 * string to the view model unchanged.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel

// Function reference to ProtectionViewModel.toggle
internal class ToggleItem7Reference(private val viewModel: ProtectionViewModel) : Function1<String, Unit> {
    override fun invoke(key: String) {
        viewModel.toggle(key)
    }
}
