/*
 * Signs up a new user, brings the phone's protection up and taps the dashboard's YouTube card.
 * Once a WebView shows up anywhere under the window's decor view, the test checks that the last
 * address it loaded is the watch page.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.brabevio.adblockvip.app.Phone
import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard's YouTube card, with this phone's tunnel up, as a user reaches the video page. */
@RunWith(RobolectricTestRunner::class)
class YoutubeCardTest {

    /**
     * Searches depth first: the view itself if it is a WebView, else the first match under its
     * children in order; a leaf that is not a WebView gives null.
     */
    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    @Test
    fun withTheTunnelUpTheYoutubeCardOpensTheWatchScreen() {
        val (activity, email) = Screen.signUp("Ziad")
        Phone.protect(activity, email)

        Screen.click(activity, "YouTube")
        Screen.await(activity, 20) { activity.window.decorView.webView() != null }
        assertEquals("https://streamhub.example/pwa/yt", shadowOf(activity.window.decorView.webView()!!).lastLoadedUrl)
    }
}
