package com.brabevio.adblockvip.app.ui.theme

import androidx.compose.ui.graphics.luminance
import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's theme as a new user picks it in Settings → Appearance, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    @Test
    fun aDarkChoiceDrawsUncolouredTextLightAndHoldsAfterARestart() {
        val activity = Screen.signUp("Lina").first
        Screen.click(activity, "Settings")
        Screen.await(activity, 20) { "Appearance" in it }
        // The device is light, so an uncoloured text starts dark.
        assertTrue(Screen.textColor(activity, "Appearance").luminance() < 0.5f)

        Screen.click(activity, "Dark")
        Screen.settle(1_000)
        // "Appearance" and "Your networks" name no colour of their own: they take the theme's.
        assertTrue(Screen.textColor(activity, "Appearance").luminance() > 0.5f)

        Screen.controller.pause().stop().destroy()
        val restarted = Screen.launch()
        Screen.await(restarted, 30) { "Your networks" in it }
        assertTrue(Screen.textColor(restarted, "Your networks").luminance() > 0.5f)
    }
}
