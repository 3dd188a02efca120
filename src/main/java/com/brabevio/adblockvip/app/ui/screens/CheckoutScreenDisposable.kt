/*
 * When disposed, hands null to the bridge and stops any load still running in the WebView held by
 * the state, if one is set.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.webkit.WebView

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class CheckoutScreenDisposable(
    private val bridge: FileChooserBridge,
    private val webViewState: MutableState<WebView?>
) : DisposableEffectResult {
    public override fun dispose() {
        bridge.deliver(null)
        webViewState.value?.stopLoading()
    }
}
