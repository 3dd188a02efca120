/*
 * On dispose, the tab's WebView is detached, stopped and destroyed, and then the tab's view
 * reference and loaded flag are reset.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult

/** يزيل WebView التبويب ويدمّره عند مغادرة التركيب. */
internal class WatchTabDisposeResult(
    private val tab: BrowserTab
) : DisposableEffectResult {
    override fun dispose() {
        tab.webView?.let { v ->
            (v.parent as? ViewGroup)?.removeView(v)
            v.stopLoading()
            v.destroy()
        }
        tab.webView = null
        tab.loaded = false
    }
}
