/*
 * Passes the visible text of each finished page to onPageText and keeps navigation on shop.example
 * hosts inside the WebView.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CheckoutWebViewClient(
    private val context: Context,
    private val onPageText: (String) -> Unit
) : WebViewClient() {
    public override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // evaluateJavascript yields a JSON-encoded value, hence the decode; a page without a body
        // gives ''.
        view?.evaluateJavascript("document.body ? document.body.innerText : ''") { onPageText.invoke(decodeJsString(it))
        }
    }

    // Links outside the checkout site are handed to an external app.
    public override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url
        if (uri != null) {
            val host = uri.host ?: ""
            // shop.example and subdomains such as pay.shop.example stay; a missing host becomes ""
            // and is sent out.
            if (!host.equals("shop.example")) {
                if (!host.endsWith(".shop.example")) {
                    runCatching { context.startActivity(Intent("android.intent.action.VIEW", uri)) }
                    return true
                }
            }
        }
        // False lets the WebView load the URL itself, also when the request or its URL is null.
        return false
    }
}
