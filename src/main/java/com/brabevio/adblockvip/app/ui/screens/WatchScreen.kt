/*
 * The in-app video page: one browser tab (BrowserTab) on the video site's web app
 * (Routes.watchUrl on SITE_BASE), in an Android WebView under a slim top bar (close, title, reload,
 * load progress). The page talks to the app through the BrabeVioBridge JavaScript interface
 * (makeBridge → WatchBridge): it asks for a stream resolved on the device (startWatchLocalStream →
 * WatchViewModel.localStream), for the video account link (a sign-in in the same tab, then
 * WatchViewModel.linkAccount with the account's cookies), to open a link in the video app, and to
 * switch picture-in-picture on or off (PictureInPicture). The pieces in their own files are the
 * tab's clients (WatchTabWebViewClient, WatchTabWebChromeClient with its full-screen video), their
 * dispose results (WatchTabDisposeResult, WatchCustomViewDisposeResult), WatchNotice (a snackbar
 * with an action) and ComposableSingletonsWatchScreen (the reload and close icons).
 */
package com.brabevio.adblockvip.app.ui.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.brabevio.adblockvip.app.data.auth.findActivity
import com.brabevio.adblockvip.app.service.PictureInPicture
import com.brabevio.adblockvip.app.service.YouTubeLauncher
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.navigation.Routes
import com.brabevio.adblockvip.app.viewmodel.WatchViewModel
import kotlinx.coroutines.launch

/** The video site's web app; the tab's client keeps the bridge on this host and its subdomains. */
private const val SITE_BASE = "https://streamhub.example"

/** Where the video account sign-in starts; it ends on the video site's own host. */
private const val SIGN_IN_URL =
    "https://accounts.google.com/ServiceLogin?service=youtube&continue=https%3A%2F%2Fwww.youtube.com%2F"

/**
 * The video page, opened on [videoId] when it is a valid id (otherwise on the site's start page);
 * [onClose] leaves it (the close icon, or Back when the tab has no page to go back to).
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WatchScreen(
    videoId: String,
    onClose: () -> Unit,
    viewModel: WatchViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val tab = remember { BrowserTab(Routes.watchUrl(SITE_BASE, videoId), AppLang.trPlain("يوتيوب", "YouTube")) }
    val progress = remember { mutableFloatStateOf(0f) }
    val signingIn = remember { mutableStateOf(false) }
    val customView = remember { mutableStateOf<View?>(null) }
    val customCallback = remember { mutableStateOf<WebChromeClient.CustomViewCallback?>(null) }
    val notice = remember { mutableStateOf<WatchNotice?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }
    val inPip = PictureInPicture.INSTANCE.inPip.collectAsState().value == true

    // Leaving the page removes and destroys its WebView and any full-screen video over it.
    DisposableEffect(tab) { WatchTabDisposeResult(tab) }
    DisposableEffect(Unit) { WatchCustomViewDisposeResult(customView, customCallback) }
    // Picture-in-picture enters by itself only while this page is shown, if the user keeps it on.
    DisposableEffect(Unit) {
        val activity = findActivity(context)
        activity?.let { PictureInPicture.INSTANCE.apply(it, PictureInPicture.INSTANCE.isEnabled(context)) }
        onDispose { activity?.let { PictureInPicture.INSTANCE.reset(it) } }
    }
    LaunchedEffect(tab.load) { if (tab.load > 0) tab.webView?.reload() }
    LaunchedEffect(notice.value) {
        val n = notice.value ?: return@LaunchedEffect
        if (snackbarHostState.showSnackbar(n.text, n.actionLabel) == SnackbarResult.ActionPerformed) n.onAction()
        notice.value = null
    }

    // Full-screen video first, then pages the tab can go back to, then the page itself.
    BackHandler {
        val web = tab.webView
        when {
            customView.value != null -> web?.webChromeClient?.onHideCustomView()
            web != null && web.canGoBack() -> web.goBack()
            else -> onClose()
        }
    }

    fun startSignIn() {
        signingIn.value = true
        tab.webView?.loadUrl(SIGN_IN_URL)
    }

    // The sign-in reached the video site: link its session to the app account, then go back to the
    // page it started from.
    fun onSignInLanding() {
        signingIn.value = false
        val cookies = CookieManager.getInstance().getCookie("https://www.youtube.com").orEmpty()
        tab.webView?.loadUrl(Routes.watchUrl(SITE_BASE, videoId))
        scope.launch {
            val outcome = viewModel.linkAccount(cookies)
            notice.value = if (outcome.ok) {
                WatchNotice(outcome.message, AppLang.trPlain("حسناً", "OK")) {}
            } else {
                WatchNotice(outcome.message, AppLang.trPlain("إعادة المحاولة", "Retry"), ::startSignIn)
            }
        }
    }

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            // In picture-in-picture only the video shows.
            if (!inPip) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = onClose) { closeIcon() }
                    Text(
                        tab.title,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    IconButton(onClick = { tab.load++ }) { reloadIcon() }
                }
                if (progress.floatValue < 1f) {
                    LinearProgressIndicator(progress = { progress.floatValue }, modifier = Modifier.fillMaxWidth())
                }
            }
            AndroidView(
                modifier = Modifier.fillMaxWidth().weight(1f),
                factory = { ctx ->
                    WebView(ctx).also { web ->
                        web.settings.javaScriptEnabled = true
                        web.settings.domStorageEnabled = true
                        web.settings.mediaPlaybackRequiresUserGesture = false
                        CookieManager.getInstance().setAcceptThirdPartyCookies(web, true)
                        val onExtract = { id: String, kind: String, cap: Int, cfgJson: String? ->
                            scope.launch { startWatchLocalStream(viewModel, id, cap, kind, cfgJson.orEmpty(), web) }
                            Unit
                        }
                        val onOpenInApp = { url: String ->
                            val uri = Uri.parse(url)
                            // The video app when it is installed, else the browser.
                            if (!YouTubeLauncher.openVideo(ctx, uri)) YouTubeLauncher.openInBrowser(ctx, uri)
                            Unit
                        }
                        val onSetPip = { on: Boolean -> PictureInPicture.INSTANCE.setEnabled(ctx, on) }
                        val pipEnabled = { PictureInPicture.INSTANCE.isEnabled(ctx) }
                        // The tab opens on the site, so the page has the bridge from its first load
                        // (BrowserTab.bridgeOn starts on); the client unhooks it off the site.
                        web.addJavascriptInterface(
                            makeBridge(web, ::startSignIn, onExtract, onOpenInApp, onSetPip, pipEnabled),
                            "BrabeVioBridge",
                        )
                        web.webViewClient = WatchTabWebViewClient(
                            signingIn = { signingIn.value },
                            context = ctx,
                            tab = tab,
                            onLinkRequested = ::startSignIn,
                            onExtract = onExtract,
                            onOpenInApp = onOpenInApp,
                            onSetPip = onSetPip,
                            pipEnabled = pipEnabled,
                            onUrlChanged = { tab.url = it },
                            onSignInLanding = ::onSignInLanding,
                        )
                        web.webChromeClient = WatchTabWebChromeClient({ progress.floatValue = it }, web, customView, customCallback)
                        tab.webView = web
                    }
                },
                update = { web ->
                    if (!tab.loaded) {
                        tab.loaded = true
                        web.loadUrl(tab.url)
                    }
                },
            )
        }
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter).navigationBarsPadding())
    }
}

/**
 * The page's BrabeVioBridge. The page calls it on a WebView thread, so each callback that acts on
 * the page or the screen is posted to [view]'s UI thread; [pipEnabled] only reads the setting and
 * answers at once.
 */
internal fun makeBridge(
    view: WebView,
    onLinkRequested: () -> Unit,
    onExtract: (String, String, Int, String?) -> Unit,
    onOpenInApp: (String) -> Unit,
    onSetPip: (Boolean) -> Unit,
    pipEnabled: () -> Boolean,
): Any = WatchBridge(
    { view.post(onLinkRequested) },
    { url: String, tag: String, format: Int, directUrl: String? -> view.post { onExtract(url, tag, format, directUrl) } },
    { url: String -> view.post { onOpenInApp(url) } },
    { on: Boolean -> view.post { onSetPip(on) } },
    pipEnabled,
)

/** Opens [uri] in whatever app handles it, outside this one. */
internal fun openExternal(context: Context, uri: Uri) {
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
