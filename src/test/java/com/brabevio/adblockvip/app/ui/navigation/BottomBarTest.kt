package com.brabevio.adblockvip.app.ui.navigation

import com.brabevio.adblockvip.app.MainActivity
import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bottom bar's tabs as a new user goes through them, signed up against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BottomBarTest {

    /** A text that only the tab's own screen shows. */
    private val screens = mapOf(
        "Dashboard" to "Your networks",
        "Devices" to "Connected Devices",
        "Activity" to "Activity Log",
        "Settings" to "Save changes",
    )

    /** Taps the bar's tab [tab] and waits until its screen, and no other tab's, is shown. */
    private fun MainActivity.tap(tab: String): List<String> {
        Screen.click(this, tab, last = true)
        return Screen.await(this) { texts -> screens.values.filter { it in texts } == listOf(screens[tab]) }
    }

    @Test
    fun dashboardTabShowsTheDashboardAndTheOtherTabsComeBackAsLeft() {
        val (activity, _) = Screen.signUp("Hana")
        with(activity) {
            // The dashboard's own Devices card opens the devices tab on top of it, then the bar goes on.
            Screen.click(activity, "Devices")
            Screen.await(activity) { "Connected Devices" in it }
            tap("Dashboard")
            tap("Settings")
            tap("Dashboard")
            tap("Activity")
            tap("Devices")
            tap("Dashboard")

            // The devices tab, sorted by name, is shown sorted by name again after the activity tab.
            tap("Devices")
            Screen.click(activity, "Most Active")
            tap("Activity")
            val texts = tap("Devices")
            assertTrue(texts.toString(), "Name" in texts && "Most Active" !in texts)
        }
    }
}
