/*
 * Wraps ProtectionViewModel.toggleCategory as a one-argument function, passing each received key
 * string to the view model unchanged.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel

// Function reference to ProtectionViewModel.toggleCategory
internal class ToggleCategoryItem8Reference(private val viewModel: ProtectionViewModel) : Function1<String, Unit> {
    override fun invoke(key: String) {
        viewModel.toggleCategory(key)
    }
}
