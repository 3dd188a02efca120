package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The protection screen as a new user reaches it from the dashboard, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProtectionScreenTest {

    @Test
    fun aSwitchTurnedOffAndSavedIsOffOnTheServer() {
        val (activity, email) = Screen.signUp("Lina")
        val home = StandIn.web.user(email)!!.configs.single()
        assertEquals(true, home.toggles["malware"])

        Screen.click(activity, "Protection")
        Screen.await(activity, 20) { "Threat protection" in it && "البرمجيات الخبيثة" in it }
        assertTrue(Screen.click(activity, "البرمجيات الخبيثة"))
        assertTrue(Screen.click(activity, "Save changes"))
        Screen.await(activity) { "Changes saved." in it }
        assertEquals(false, home.toggles["malware"])
        // The rest of the security form went with it, unchanged.
        assertEquals(true, home.toggles["phishing"])
    }
}
