/*
 * Checks that the login screen validates the email before sending anything. With only a password,
 * or with a malformed email, Sign In cannot be clicked, and the malformed email brings up the
 * format error.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The login screen's own checks, before anything is sent. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @Test
    fun loginScreenChecksTheEmailItself() {
        StandIn.start()
        val activity = Screen.launch()
        Screen.type(activity, "Password", "secret123")
        assertFalse("Sign In stays disabled with an empty email", Screen.click(activity, "Sign In"))
        Screen.type(activity, "Email Address", "not-an-email")
        // The screen's texts are the failure message, so a missing error shows what was on screen.
        assertTrue(Screen.texts(activity).toString(), "صيغة البريد غير صحيحة" in Screen.texts(activity))
        assertFalse(Screen.click(activity, "Sign In"))
    }
}
