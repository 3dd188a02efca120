package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandIn
import stubs.WebService

/**
 * The custom rules screen as a new user reaches it from the dashboard, against the stand-in, on a phone
 * as tall as AppStart's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RulesScreenTest {

    @Test
    fun allowAndDenyDomainsReachTheServerAndAreFilteredAndDeleted() {
        val (activity, email) = Screen.signUp("Huda")
        val home = StandIn.web.user(email)!!.configs.single()
        fun rules() = home.rules.map { it.action to it.domain }

        Screen.click(activity, "Rules")
        Screen.await(activity, 20) { "List is empty" in it }
        Screen.type(activity, "example.com or", "news.example.net")
        Screen.click(activity, "+ Allow")
        Screen.await(activity) { "news.example.net" in it }
        assertEquals(listOf("allow" to "news.example.net"), rules())

        // A pasted URL is put on the server as its domain; an empty or invalid one is refused here.
        Screen.click(activity, "Denylist")
        Screen.await(activity) { "List is empty" in it }
        assertFalse(Screen.click(activity, "+ Block"))
        Screen.type(activity, "example.com or", "not a domain")
        Screen.click(activity, "+ Block")
        Screen.await(activity) { "اكتب اسم نطاق صالحًا، مثل example.com." in it }
        Screen.type(activity, "example.com or", "https://Ads.Example.com/banner?id=7")
        Screen.click(activity, "+ Block")
        Screen.await(activity) { "ads.example.com" in it }
        Screen.type(activity, "example.com or", "tracker.example.org")
        Screen.click(activity, "+ Block")
        Screen.await(activity) { "tracker.example.org" in it }
        assertEquals(listOf("allow" to "news.example.net", "deny" to "ads.example.com", "deny" to "tracker.example.org"), rules())

        Screen.typeAfter(activity, "Filter list…", "track")
        val texts = Screen.await(activity) { "ads.example.com" !in it }
        assertTrue(texts.toString(), "tracker.example.org" in texts)

        Screen.click(activity, "Delete tracker.example.org")
        Screen.await(activity) { "tracker.example.org" !in it }
        assertEquals(listOf("allow" to "news.example.net", "deny" to "ads.example.com"), rules())

        // Limits without custom rules (set here by the test alone), read again after an add: the
        // Allowlist still adds, the Denylist shows why it can't be edited.
        StandIn.web.user(email)!!.limits = WebService.FREE + ("customRules" to false)
        Screen.click(activity, "Allowlist")
        Screen.type(activity, "example.com or", "cdn.example.net")
        Screen.click(activity, "+ Allow")
        Screen.await(activity) { "cdn.example.net" in it }
        Screen.click(activity, "Denylist")
        Screen.await(activity) {
            "Blocking domains is a premium feature" in it && "ads.example.com" !in it &&
                "Blocking domains is available in plans with custom rules. Upgrade to unlock it." in it
        }
    }
}
