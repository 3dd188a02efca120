package com.brabevio.adblockvip.app

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn
import stubs.WebService

/** MainActivity's intents as Android hands them: a site link, shared texts and a notification's tap, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class IntentsTest {

    private fun share(text: String) =
        Screen.controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))

    @Test
    fun linksSharesAndNotificationTapsOpenTheirScreens() {
        StandIn.start()
        val email = StandInApp.newEmail()
        val salt = WebService.randomBytes(16)
        StandIn.web.users[email] = WebService.User(email, "Hadi", salt, WebService.hash(StandInApp.PASSWORD, salt)).apply {
            configs += WebService.Config(WebService.random(6), "Home")
            notifications += WebService.Notice(StandIn.web.id(), "Welcome, Hadi!", "support")
        }

        // Signed out, a site link waits for sign-in.
        val activity = Screen.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/app/0123456789ab/rules")))
        Screen.await(activity) { "Welcome Back" in it }
        Screen.type(activity, "Email Address", email)
        Screen.type(activity, "Password", StandInApp.PASSWORD)
        Screen.click(activity, "Sign In")
        Screen.await(activity, 30) { "Custom Rules" in it }

        // A site link in the nav host's form, without the network's id.
        share("https://service.example/app/devices")
        Screen.await(activity, 20) { "Connected Devices" in it }

        // A shared video link opens nothing: DeepLinks' video id pattern is blank.
        share("Watch this https://youtube.com/watch?v=abcDEF12345")
        Screen.settle(2_000)
        assertTrue(Screen.texts(activity).toString(), "Connected Devices" in Screen.texts(activity))

        Screen.controller.newIntent(Intent(activity, MainActivity::class.java).putExtra("adblockvip.route", "notifications"))
        Screen.await(activity, 20) { "Welcome, Hadi!" in it }
    }
}
