package com.brabevio.adblockvip.app

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start: AdBlockVipApp and MainActivity as the manifest declares them, signed out. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Screen.settle(1_500) }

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
        assertTrue(texts.toString(), texts.any { "Confirm" in it })
    }

    @Test
    fun loginScreenChecksTheEmailItself() {
        val activity = start()
        Screen.type(activity, "Password", "secret123")
        assertFalse("Sign In stays disabled with an empty email", Screen.click(activity, "Sign In"))
        Screen.type(activity, "Email Address", "not-an-email")
        assertTrue(Screen.texts(activity).toString(), "صيغة البريد غير صحيحة" in Screen.texts(activity))
        assertFalse(Screen.click(activity, "Sign In"))
    }
}
