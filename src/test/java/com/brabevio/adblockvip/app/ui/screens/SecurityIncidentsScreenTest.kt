package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The security incidents screen as a new user reaches it from the dashboard, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SecurityIncidentsScreenTest {

    @Test
    fun aThreatIsBlockedInRulesAndAcknowledged() {
        val (activity, email) = Screen.signUp("Omar")

        // Two threats the resolver caught for the user's network; the newest is listed first.
        val home = StandIn.web.user(email)!!.configs.single()
        StandIn.web.incident(home, "malware", "malware.example.net", "phone")
        StandIn.web.incident(home, "phishing", "login-verify.example.com", "phone")
        Screen.click(activity, "Threats")
        Screen.await(activity, 20) { "login-verify.example.com" in it && "malware.example.net" in it }

        Screen.click(activity, "Block in Rules")
        Screen.await(activity) { it.any { t -> "login-verify.example.com added to Blocked list" in t } }
        assertEquals(listOf("deny" to "login-verify.example.com"), home.rules.map { it.action to it.domain })

        Screen.click(activity, "Acknowledge")
        val texts = Screen.await(activity) { "login-verify.example.com" !in it }
        assertTrue(texts.toString(), "malware.example.net" in texts)
        assertEquals(listOf("malware.example.net"), home.incidents.filterNot { it.acknowledged }.map { it.domain })
    }
}
