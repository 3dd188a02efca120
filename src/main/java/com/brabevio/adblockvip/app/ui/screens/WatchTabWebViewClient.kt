/*
 * A WebViewClient for a browser tab that attaches a named JavaScript bridge while pages on
 * streamhub.example load, or sign-in hosts during sign-in, and removes it elsewhere. tab.bridgeOn
 * tracks whether the bridge is attached, so adding and removing happen once per change. Finished
 * pages report their URL. During sign-in, landing on a YouTube host fires the landing callback.
 * Clicks on video links are rewritten to the site player, and non-web schemes outside the site go
 * to an external opener.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brabevio.adblockvip.app.data.api.GoogleAuth

/** عميل تنقّل خفيف: يحقن الجسر، ويفتح الروابط غير الويب خارج التطبيق. */
internal class WatchTabWebViewClient(
    private val signingIn: () -> Boolean,
    private val context: Context,
    private val tab: BrowserTab,
    onLinkRequested: () -> Unit,
    onExtract: (String, String, Int, String?) -> Unit,
    onOpenInApp: (String) -> Unit,
    onSetPip: (Boolean) -> Unit,
    pipEnabled: () -> Boolean,
    private val onUrlChanged: (String) -> Unit,
    private val onSignInLanding: () -> Unit
) : WebViewClient() {

    private val pipEnabled: () -> Boolean = pipEnabled
    private val onLinkRequested: () -> Unit = onLinkRequested
    private val onExtract: (String, String, Int, String?) -> Unit = onExtract
    private val onOpenInApp: (String) -> Unit = onOpenInApp
    private val onSetPip: (Boolean) -> Unit = onSetPip

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val visited = url.orEmpty()
        // Every finished URL is reported, and it is empty when the WebView passes null.
        onUrlChanged(visited)
        // خلال تسجيل الدخول: الوصول إلى مضيف يوتيوب يعني اكتمال الدخول.
        val host = runCatching { Uri.parse(visited).host.orEmpty() }.getOrDefault("")
        if (signingIn() && GoogleAuth.isYouTubeHost(host)) {
            onSignInLanding()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val incoming = url.orEmpty()
        val host = runCatching { Uri.parse(incoming).host.orEmpty() }.getOrDefault("")
        // This matches the bare domain or any subdomain, such as m.streamhub.example. It does not
        // match otherstreamhub.example, because the suffix includes the dot.
        val siteTarget = host.equals("streamhub.example") || host.endsWith(".streamhub.example") ||
            (signingIn() && GoogleAuth.isSignInHost(host))
        // يُربط الجسر للموقع أو (خلال الدخول) لمضيفي تسجيل الدخول؛ وإلا يُفك.
        if (siteTarget && !tab.bridgeOn) {
            val onLinkRequested = this.onLinkRequested
            val onExtract = this.onExtract
            val onOpenInApp = this.onOpenInApp
            val onSetPip = this.onSetPip
            val pipEnabled = this.pipEnabled
            if (view != null) {
                try {
                    view.addJavascriptInterface(
                        makeBridge(view, onLinkRequested, onExtract, onOpenInApp, onSetPip, pipEnabled),
                        "BrabeVioBridge"
                    )
                } catch (_: Throwable) {
                }
            }
            // The flag is set even when view is null or the add throws, so no attach is tried
            // again until the flag is cleared.
            tab.bridgeOn = true
        } else if (!siteTarget && tab.bridgeOn) {
            // ترك الصفحة: فك الجسر لحماية الخصوصية.
            if (view != null) {
                try {
                    view.removeJavascriptInterface("BrabeVioBridge")
                } catch (_: Throwable) {
                }
            }
            // The flag is cleared even if the removal throws.
            tab.bridgeOn = false
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // With no request or URL there is no override, and the WebView loads as usual.
        val uri = request?.url ?: return false
        val host = uri.host.orEmpty()
        val scheme = uri.scheme.orEmpty()
        val isSite = host.equals("streamhub.example") || host.endsWith(".streamhub.example")

        // روابط فيديو يوتيوب خارج الموقع تُحوَّل إلى مشغّل الموقع.
        val vid = com.brabevio.adblockvip.app.ui.navigation.DeepLinks.youtubeVideoId(uri.toString())
        if (vid != null && !isSite) {
            val proxied = "https://streamhub.example/pwa/yt#/watch/$vid"
            view?.loadUrl(proxied)
            return true
        }

        // خلال تسجيل الدخول: مضيفو الدخول يُتركون للتحميل داخل الصفحة.
        if (signingIn() && GoogleAuth.isSignInHost(host)) return false

        // المخططات غير الويب خارج الموقع تُفتح خارج التطبيق.
        if (!isSite && !scheme.equals("http") && !scheme.equals("https")) {
            // Any failure from opening externally is swallowed, and the link is still consumed.
            runCatching { openExternal(context, uri) }
            return true
        }
        // Any link on the site, and any http or https link outside it that was not rewritten,
        // loads in the WebView.
        return false
    }
}
