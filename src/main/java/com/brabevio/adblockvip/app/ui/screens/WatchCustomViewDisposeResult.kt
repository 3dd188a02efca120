/*
 * Compose dispose handler for full-screen video: when the effect leaves, it detaches the stored
 * custom view from its parent and clears both shared states.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class WatchCustomViewDisposeResult(
    private val customView: MutableState<View?>,
    private val customCallback: MutableState<WebChromeClient.CustomViewCallback?>
) : DisposableEffectResult {
    override fun dispose() {
        customView.value?.let { (it.parent as? ViewGroup)?.removeView(it) }
        customView.value = null
        customCallback.value = null
    }
}
