package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The settings tab as a new user reaches it through MainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @Test
    fun aNewUserRenamesTheNetworkAndChangesThePassword() {
        val (activity, email) = Screen.signUp("Lina")

        val user = StandIn.web.user(email)!!
        val home = user.configs.single()
        Screen.click(activity, "Settings")
        Screen.await(activity, 20) { home.name in it && "Save changes" in it }

        // The new name reaches the server only with Save.
        Screen.type(activity, "Network name", "Cabin")
        assertTrue(home.name != "Cabin")
        assertTrue(Screen.click(activity, "Save changes"))
        Screen.await(activity) { "Profile settings saved." in it }
        assertEquals("Cabin", home.name)

        val newPassword = "Cabin-2026-key"
        Screen.click(activity, "Account password")
        Screen.type(activity, "Current Password", StandInApp.PASSWORD)
        Screen.type(activity, "New Password", newPassword)
        Screen.type(activity, "Confirm New Password", newPassword)
        Screen.click(activity, "Save password")
        Screen.await(activity) { "Password changed." in it }
        assertTrue(StandIn.web.checkPassword(user, newPassword))

        // Each log retention the app offers on this plan is taken by the server, "Do not save" too.
        for ((chip, days) in listOf("30 days" to 30, "1 day" to 1, "Do not save" to 0, "7 days" to 7)) {
            Screen.click(activity, chip)
            assertTrue(Screen.click(activity, "Save changes"))
            Screen.await(activity) { home.retentionDays == days }
        }
    }
}
