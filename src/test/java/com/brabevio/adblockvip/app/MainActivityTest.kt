package com.brabevio.adblockvip.app

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.Before
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The app's start: AdBlockVipApp and MainActivity as the manifest declares them, signed out. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun standIn() {
        StandIn.start()
    }

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)) = Screen.launch(intent)

    @Test
    fun startShowsTheLoginScreen() {
        val texts = Screen.texts(start())
        assertTrue(texts.toString(), "Welcome Back" in texts && "Sign In" in texts)
    }

    @Test
    fun registerDeepLinkShowsTheRegisterScreen() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/register")))
        val texts = Screen.texts(activity)
        assertFalse(texts.toString(), "Welcome Back" in texts)
        // The register form is recognised by any text containing "Confirm", such as a
        // confirm-password label.
        assertTrue(texts.toString(), texts.any { "Confirm" in it })
    }
}
