package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The dashboard as a new user reaches it through MainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardScreenTest {

    /** The number a stat tile shows above its [label]. */
    private fun List<String>.statOf(label: String) = this[indexOf(label) - 1]

    @Test
    fun aNewUsersDashboardFollowsTheServerAndLogsOut() {
        val (activity, email) = Screen.signUp("Lina")
        var texts = Screen.await(activity, 30) { "Your networks" in it && "Blocked" in it }
        val user = StandIn.web.user(email)!!
        val home = user.configs.single()
        assertTrue(texts.toString(), home.name in texts && "Protection on" in texts)
        assertTrue(texts.toString(), "No IP or DDNS address is linked yet." in texts)
        assertEquals("0", texts.statOf("Blocked"))

        // Queries that reach the resolver while the dashboard is shown appear without a tap.
        StandIn.web.record(home, "phone", "127.0.0.1", "ads.example", "A", true, "deny", 3)
        StandIn.web.record(home, "phone", "127.0.0.1", "news.example", "A", false, "", 4)
        texts = Screen.await(activity, 30) { it.statOf("Total queries") == "2" }
        assertEquals("1", texts.statOf("Blocked"))

        // Polling stops while the dashboard isn't resumed, and starts again when it is.
        Screen.controller.pause()
        StandIn.web.record(home, "phone", "127.0.0.1", "ads.example", "A", true, "deny", 3)
        Screen.settle(6_000)
        assertEquals("2", Screen.texts(activity).statOf("Total queries"))
        Screen.controller.resume()
        Screen.await(activity, 30) { it.statOf("Total queries") == "3" }

        // A new network becomes the one shown; switching back and forth moves the header; deleting
        // the other leaves it alone on the server.
        Screen.click(activity, "New network")
        Screen.type(activity, "Network name", "Office")
        Screen.click(activity, "Create")
        texts = Screen.await(activity) { it.indexOf("Office") in 0 until it.indexOf("Your networks") }
        assertEquals(listOf(home.name, "Office"), user.configs.map { it.name })
        assertEquals(home.name, texts[texts.indexOf("Your networks") + 1])
        Screen.click(activity, "Switch")
        texts = Screen.await(activity) { it.indexOf(home.name) in 0 until it.indexOf("Your networks") }
        assertEquals("Current network", texts[texts.indexOf("Your networks") + 2])
        Screen.click(activity, "Switch")
        Screen.await(activity) { it.indexOf("Office") in 0 until it.indexOf("Your networks") }
        Screen.click(activity, "Delete")
        Screen.click(activity, "Delete")
        Screen.await(activity) { home.name !in it }
        assertEquals(listOf("Office"), user.configs.map { it.name })
        // With three networks, deleting one that isn't shown keeps the one that is.
        for (name in listOf("Lab", "Den")) {
            Screen.click(activity, "New network")
            Screen.type(activity, "Network name", name)
            Screen.click(activity, "Create")
            Screen.await(activity) { it.indexOf(name) in 0 until it.indexOf("Your networks") }
        }
        Screen.click(activity, "Delete")
        Screen.click(activity, "Delete")
        Screen.await(activity) { "Office" !in it }
        Screen.settle()
        texts = Screen.texts(activity)
        assertEquals(listOf("Lab", "Den"), user.configs.map { it.name })
        assertTrue(texts.toString(), texts.indexOf("Den") in 0 until texts.indexOf("Your networks"))

        Screen.click(activity, "Log out")
        Screen.await(activity) { "Welcome Back" in it }
    }
}
