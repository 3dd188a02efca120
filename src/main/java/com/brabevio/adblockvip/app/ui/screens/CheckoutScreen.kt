/*
 * In-app card checkout: a WebView on the billing service's checkout URL (from PlansScreen, through
 * Routes.checkout). The account's jar cookies (CheckoutViewModel.sessionCookies) are handed to the
 * WebView's cookie store first. CheckoutWebViewClient keeps the checkout site in the WebView and
 * reports each page's text; its flash markers (WebViewCookies.flashState) finish the screen once
 * the order is received, or show PaymentFailedBanner (ComposableSingletonsCheckoutScreenKt) when
 * the receipt upload failed. CheckoutWebChromeClient reports the load progress and opens the
 * receipt file chooser, answered through FileChooserBridge; CheckoutScreenDisposable releases both
 * when the screen leaves.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.brabevio.adblockvip.app.data.api.WebViewCookies
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.viewmodel.CheckoutViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/**
 * The checkout page at [checkoutUrl]. [onClose] leaves without paying; [onFinished] runs once the
 * billing page says the order was received.
 */
@Composable
fun CheckoutScreen(
    checkoutUrl: String,
    onClose: () -> Unit,
    onFinished: () -> Unit,
    viewModel: CheckoutViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, contentDescription = tr("إغلاق", "Close")) }
            Text(
                tr("الدفع بالبطاقة", "Card payment"),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = { checkoutContextAction(context, checkoutUrl) }) {
                Icon(Icons.AutoMirrored.Rounded.OpenInNew, contentDescription = tr("فتح في المتصفح", "Open in browser"))
            }
        }
        CheckoutContent(checkoutUrl, onClose, onFinished, viewModel)
    }
}

/** Progress bar, the upload-failed banner and the checkout WebView. */
@Composable
fun CheckoutContent(
    checkoutUrl: String,
    onClose: () -> Unit,
    onFinished: () -> Unit,
    viewModel: CheckoutViewModel = hiltViewModel(),
) {
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    val progress = remember { mutableStateOf(0f) }
    val pageText = remember { mutableStateOf("") }
    val bridge = remember { FileChooserBridge() }
    // The picked receipt (or a cancel, as null) answers the page's pending file input.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        bridge.deliver(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
    }
    val flash = WebViewCookies.INSTANCE.flashState(pageText.value)
    LaunchedEffect(flash) {
        if (flash == WebViewCookies.PayFlash.SUBMITTED) onFinished()
    }
    DisposableEffect(bridge) { CheckoutScreenDisposable(bridge, webViewState) }

    Column(Modifier.fillMaxSize()) {
        if (progress.value < 1f) {
            LinearProgressIndicator(progress = { progress.value }, modifier = Modifier.fillMaxWidth())
        }
        AnimatedVisibility(
            visible = flash == WebViewCookies.PayFlash.UPLOAD_FAILED,
            content = ComposableSingletonsCheckoutScreenKt.`lambda$-1709484663`,
        )
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = CheckoutWebViewClient(context) { onCheckoutTextChange(pageText, it) }
                    webChromeClient = CheckoutWebChromeClient({ onCheckoutFloatChange(progress, it) }, bridge, filePicker)
                    // Each jar cookie goes to its own host only, as the jar would send it.
                    val cookies = viewModel.sessionCookies()
                    val store = CookieManager.getInstance()
                    WebViewCookies.INSTANCE.setCookieStrings(cookies).forEachIndexed { i, line ->
                        store.setCookie("https://" + cookies[i].domain, line)
                    }
                    store.flush()
                    loadUrl(checkoutUrl)
                    onCheckoutWebView(webViewState, this)
                }
            },
        )
    }
}

/** Shown while the page reports that the receipt image failed to upload. */
@Composable
fun PaymentFailedBanner() {
    PremiumCard(Modifier.fillMaxWidth().padding(12.dp)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                tr("فشل رفع صورة الإيصال", "The receipt image failed to upload"),
                color = MaterialTheme.colorScheme.error,
                fontWeight = FontWeight.Bold,
            )
            Text(
                tr("اختر الصورة وأرسل الطلب مرة أخرى.", "Choose the image and send the order again."),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * The value of a `WebView.evaluateJavascript` result, which arrives as a JSON value: a string
 * literal is unquoted and unescaped; `null`, any other value or a malformed one gives "".
 */
fun decodeJsString(raw: String?): String =
    runCatching { (Json.parseToJsonElement(raw.orEmpty()) as? JsonPrimitive)?.takeIf { it.isString }?.content }
        .getOrNull().orEmpty()

/** Opens the checkout [url] in another app (the browser). */
internal fun checkoutContextAction(context: Context, url: String) {
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Keeps the WebView for [CheckoutScreenDisposable] (also LinksScreenLambda0's branch 1). */
internal fun onCheckoutWebView(state: MutableState<in WebView?>, view: WebView) {
    state.value = view
}

/** Load progress, 0 to 1 (also LinksScreenLambda0's branch 2). */
internal fun onCheckoutFloatChange(state: MutableState<in Float>, value: Float) {
    state.value = value
}

/** The page's text, read for the flash markers (also LinksScreenLambda0's branch 3). */
internal fun onCheckoutTextChange(state: MutableState<in String>, text: String) {
    state.value = text
}
