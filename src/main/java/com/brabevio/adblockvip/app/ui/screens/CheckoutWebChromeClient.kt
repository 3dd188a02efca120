/*
 * Handles chrome events for the checkout WebView. It reports load progress as a fraction and
 * answers file-input requests by opening the system document picker through the launcher. The
 * WebView's result callback waits in the shared bridge, which gets null when a request is replaced
 * or fails.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.activity.result.ActivityResultLauncher

import com.brabevio.adblockvip.app.data.api.WebViewCookies

class CheckoutWebChromeClient(
    private val onProgress: (Float) -> Unit,
    private val bridge: FileChooserBridge,
    private val filePicker: ActivityResultLauncher<Intent>
) : WebChromeClient() {
    public override fun onProgressChanged(view: WebView?, progress: Int) {
        // WebView reports 0 to 100, so 45 becomes 0.45.
        onProgress.invoke(progress / 100f)
    }

    public override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Whatever the bridge still holds gets null before the new callback takes its place.
        bridge.deliver(null)
        bridge.setPending(filePathCallback)
        val contract = filePicker
        return runCatching {
            val mimeTypesFor = WebViewCookies.INSTANCE.mimeTypesFor(params?.acceptTypes)
            val intent = Intent("android.intent.action.OPEN_DOCUMENT")
            intent.addCategory("android.intent.category.OPENABLE")
            intent.setType(if (mimeTypesFor.size == 1) mimeTypesFor.first() else "*/*")
            intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypesFor.toTypedArray())
            // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE.
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", params != null && params.mode == 1)
            contract.launch(intent)
            true
        }.onFailure {
            // If building or launching the intent throws, the bridge gets null and false tells the
            // WebView no chooser opened.
            bridge.deliver(null)
        }.getOrDefault(false)
    }
}
