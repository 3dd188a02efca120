/*
 * Fetches a local stream result from the view model and passes it to the page's script.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.viewmodel.WatchViewModel

internal suspend fun startWatchLocalStream(model: WatchViewModel, id: String, cap: Int, kind: String, cfgJson: String, view: android.webkit.WebView) {
    // Only the kind "audio" sets the boolean; any other kind passes false.
    val streamUrl = model.localStream(id, cap, kind == "audio", cfgJson)
    // يُسلَّم الناتج إلى الصفحة على خيط الواجهة.
    view.post { view.evaluateJavascript("window.BrabeVioOnStream($streamUrl)", null) }
}
