package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandIn

/** The activity tab as a new user reaches it, with two phones' queries logged by the DoH stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ActivityScreenTest {

    private val all = setOf("www.example.org", "ads.example.net", "nosuch.example.net", "shop.example.com", "tracker.example.org")

    /** The logged domains on screen. */
    private fun shown(texts: List<String>) = texts.filter { it in all }.toSet()

    @Test
    fun theResolversLogIsListedFilteredAndSearched() {
        val (activity, email) = Screen.signUp("Sami")
        val home = StandIn.web.user(email)!!.configs.single()
        StandInApp.queryAs("phone-a", "127.0.0.2", home.id, "www.example.org", "ads.example.net", "nosuch.example.net")
        StandInApp.queryAs("laptop", "127.0.0.3", home.id, "shop.example.com", "tracker.example.org")

        Screen.click(activity, "Activity")
        Screen.await(activity, 20) { shown(it) == all && "2 blocked · 2 allowed" in it }

        Screen.click(activity, "Blocked")
        Screen.await(activity) { shown(it) == setOf("ads.example.net", "tracker.example.org") }
        Screen.click(activity, "Allowed")
        Screen.await(activity) { shown(it) == setOf("www.example.org", "shop.example.com") }
        Screen.click(activity, "Error")
        Screen.await(activity) { shown(it) == setOf("nosuch.example.net") }

        // The search box, the screen's one text field, shows its hint only outside its own node.
        Screen.click(activity, "All")
        Screen.type(activity, "", "example.org")
        Screen.await(activity) { shown(it) == setOf("www.example.org", "tracker.example.org") }
        Screen.type(activity, "example.org", "")
        assertEquals(all, shown(Screen.await(activity) { shown(it) == all }))
    }
}
