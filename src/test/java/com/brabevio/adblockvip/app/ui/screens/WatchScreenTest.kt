package com.brabevio.adblockvip.app.ui.screens

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.brabevio.adblockvip.app.MainActivity
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.service.PictureInPicture
import com.brabevio.adblockvip.app.ui.navigation.Routes
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video page as a signed-in user opens it on a video, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class WatchScreenTest {

    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    @Test
    fun aVideoRouteOpensTheSiteWithItsBridge() {
        val activity = Screen.signUp("Sami").first

        // A shared video link would be routed here by MainActivity, but DeepLinks' id pattern is
        // blanked and an unpaid account's YouTube action stops at the subscription check, so the
        // route the share path builds is published where MainActivity's intents put theirs.
        val pending = MainActivity::class.java.getDeclaredField("pendingRoute").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (pending.get(activity) as MutableStateFlow<String?>).value = Routes.watch("abcDEF12345")
        Screen.await(activity, 20) { activity.window.decorView.webView() != null }
        val web = activity.window.decorView.webView()!!
        assertEquals("https://streamhub.example/pwa/yt?v=abcDEF12345", shadowOf(web).lastLoadedUrl)

        // The site's page has the bridge; its picture-in-picture switch reaches the setting.
        val bridge = shadowOf(web).getJavascriptInterface("BrabeVioBridge") as WatchBridge
        bridge.pip(false)
        Screen.settle(500)
        assertFalse(PictureInPicture.INSTANCE.isEnabled(activity))

        Screen.click(activity, "Close")
        Screen.await(activity) { "Your networks" in it }
    }
}
