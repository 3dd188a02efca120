package com.brabevio.adblockvip.app.ui.screens

import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIn
import stubs.WebService

/** Plans and the card checkout as a new user reaches them through MainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlansScreenTest {

    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    @Test
    fun theSubscriptionTabShowsTheServersPricesAndOpensAnUnpaidCardCheckout() {
        val (activity, email) = Screen.signUp("Omar")
        val config = StandIn.web.user(email)!!.configs.single()
        Screen.await(activity, 20) { "Your networks" in it }

        Screen.click(activity, "Subscription")
        var texts = Screen.await(activity, 20) { "Basic" in it }
        assertTrue(texts.toString(), "100 EGP/شهر" in texts && "No active subscription" in texts)
        Screen.click(activity, "Yearly")
        Screen.await(activity) { "1000 EGP سنويًا" in it }

        assertTrue(Screen.click(activity, "Pay by card"))
        Screen.await(activity) { "Card payment" in it }
        val web = activity.window.decorView.webView()!!
        assertEquals("https://shop.example/checkout?plan=basic&cycle=yearly&currency=EGP&config=${config.id}", shadowOf(web).lastLoadedUrl)
        // The account's session reaches the checkout page's cookie store for the service's host only.
        assertTrue(CookieManager.getInstance().getCookie("https://api.service.example").orEmpty().contains(WebService.SESSION))
        assertEquals(null, CookieManager.getInstance().getCookie("https://shop.example"))

        // The page's text comes back JSON-encoded; a failed receipt upload shows the banner.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("\"Order\\n\\u0641شل رفع صورة الإيصال\"")
        Screen.await(activity) { "The receipt image failed to upload" in it }

        // Nothing was paid: closing the checkout leaves the account without a subscription.
        Screen.click(activity, "Close")
        texts = Screen.await(activity) { "Basic" in it }
        assertTrue(texts.toString(), "No active subscription" in texts)
    }
}
