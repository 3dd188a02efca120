package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.GoogleSignIn
import stubs.StandIn

/** "Continue with Google" on the login and register screens, through Credential Manager and the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {

    @After
    fun reset() {
        GoogleSignIn.cancel = false
    }

    @Test
    fun theGoogleButtonSignsInOrUpAndLogoutSignsOutOfGoogle() {
        // An account that has a password, made on the register screen, then signed out of.
        val (activity, withPassword) = Screen.signUp("Nour")
        Screen.click(activity, "Log out")
        val login = Screen.await(activity) { "Welcome Back" in it && "Your networks" !in it }

        // The user closes the chooser: the screen stays as it was but for the app's notice of it.
        val google = StandInApp.newEmail()
        GoogleSignIn.account = google to "Sami Haddad"
        GoogleSignIn.cancel = true
        Screen.click(activity, GOOGLE)
        val cancelled = Screen.await(activity) { CANCELLED in it }
        assertEquals(login, cancelled - CANCELLED)
        assertNull(StandIn.web.user(google))
        GoogleSignIn.cancel = false

        // Google may not sign in to an account that has a password.
        GoogleSignIn.account = withPassword to "Nour"
        Screen.click(activity, GOOGLE)
        Screen.await(activity) { CONFLICT in it }

        // A new Google account signs up from the login screen; logout signs the app out of Google.
        GoogleSignIn.account = google to "Sami Haddad"
        Screen.click(activity, GOOGLE)
        Screen.await(activity, 30) { "Your networks" in it }
        assertEquals("Sami Haddad", StandIn.web.user(google)!!.displayName)
        assertEquals(google, GoogleSignIn.signedIn)
        Screen.click(activity, "Log out")
        Screen.await(activity) { "Welcome Back" in it }
        assertNull(GoogleSignIn.signedIn)

        // The same account signs in again from the register screen.
        Screen.click(activity, "Create Free Account")
        Screen.await(activity) { "Create Account" in it }
        Screen.click(activity, GOOGLE)
        Screen.await(activity, 30) { "Your networks" in it }
        assertEquals(google, GoogleSignIn.signedIn)
    }

    private companion object {
        const val GOOGLE = "Continue with Google"
        const val CANCELLED = "تم إلغاء تسجيل الدخول."
        const val CONFLICT = "هذا البريد مسجّل بكلمة مرور — سجّل الدخول واربط حساب جوجل من الإعدادات."
    }
}
