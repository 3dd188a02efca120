/*
 * Wraps ProtectionViewModel.selectYtAdsMode as a one-argument function, forwarding each received
 * mode string to the view model unchanged.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel

// Function reference to ProtectionViewModel.selectYtAdsMode
internal class SelectYtAdsModeItem4Reference(private val viewModel: ProtectionViewModel) : Function1<String, Unit> {
    override fun invoke(mode: String) {
        viewModel.selectYtAdsMode(mode)
    }
}
