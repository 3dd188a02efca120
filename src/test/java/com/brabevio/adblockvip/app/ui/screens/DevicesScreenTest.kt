package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.AdBlockRepositoryEntryPoint
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.domain.DeviceControlResult
import com.brabevio.adblockvip.app.domain.DeviceRule
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandIn

/** The devices tab as a new user reaches it, with two phones' queries sent through the DoH stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DevicesScreenTest {

    /** Where the first text that contains [part] stands on screen, or -1. */
    private fun List<String>.at(part: String) = indexOfFirst { part in it }

    @Test
    fun devicesSeenByTheResolverAreListedSortedAndBlockedOnThePaidPlan() {
        val (activity, email) = Screen.signUp("Nadia")
        val user = StandIn.web.user(email)!!
        val home = user.configs.single()
        StandInApp.queryAs("phone-a", "127.0.0.2", home.id, "www.example.org", "news.example.net", "www.example.org")
        StandInApp.queryAs("laptop", "127.0.0.3", home.id, "shop.example.com")

        Screen.click(activity, "Devices")
        var texts = Screen.await(activity, 20) { it.at("Device phone-") >= 0 && it.at("Device laptop") >= 0 }
        assertTrue(texts.toString(), texts.at("Device phone-") < texts.at("Device laptop"))
        assertTrue(texts.toString(), "127.0.0.2  " in texts && "Weekly · 3 · 2" in texts)

        // Sorted by name, the laptop comes first.
        Screen.click(activity, "Most Active")
        texts = Screen.await(activity) { "Name" in it }
        assertTrue(texts.toString(), texts.at("Device laptop") < texts.at("Device phone-"))

        // A third phone shows after Scan Network, and a new query of the laptop after Refresh.
        StandInApp.queryAs("tablet", "127.0.0.4", home.id, "video.example.com")
        Screen.click(activity, "Scan Network")
        Screen.await(activity) { it.at("Device tablet") >= 0 }
        StandInApp.queryAs("laptop", "127.0.0.3", home.id, "mail.example.net")
        Screen.click(activity, "Refresh")
        Screen.await(activity) { "Weekly · 2 · 2" in it }

        // The free plan refuses per-device control, and its card leads to the plans.
        Screen.click(activity, "Block")
        Screen.await(activity) { "Per-device control is a premium feature" in it }
        assertFalse(home.devices.any { home.isCutOff(it) })
        Screen.click(activity, "View Plans")
        Screen.await(activity, 20) { texts -> texts.any { "Your subscription" in it } }
        Screen.controller.get().onBackPressedDispatcher.onBackPressed()
        Screen.await(activity) { it.at("Device laptop") >= 0 }

        // A Pro account (set here by the test alone) blocks the laptop and unblocks it; the row's
        // button still offers the upgrade it was refused.
        user.subscription = mapOf("id" to "1", "status" to "active", "planSlug" to "pro", "expiresAt" to "2099-01-01T00:00:00Z")
        Screen.click(activity, "Upgrade to Pro or Business")
        Screen.await(activity) { "Internet blocked for this device." in it && "Unblock" in it }
        val laptop = home.devices.single { it.key == "laptop" }
        assertTrue(home.isCutOff(laptop))
        // Reloaded from the server, the row is blocked by the app's own rule, not by a router.
        Screen.settle()
        texts = Screen.texts(activity)
        assertTrue(texts.toString(), "BLOCKED" in texts && "Unblock" in texts && "Blocked by router" !in texts)
        Screen.click(activity, "Unblock")
        Screen.await(activity) { "Internet unblocked for this device." in it }
        assertFalse(home.isCutOff(laptop))

        // A rule for one domain on one device, as AdBlockRepository sends it, reaches the server,
        // and the resolver refuses that name to that phone alone.
        val repository = EntryPointAccessors.fromApplication(activity.applicationContext, AdBlockRepositoryEntryPoint::class.java).adBlockRepository()
        val phone = home.devices.single { it.key == "phone-a" }
        val result = runBlocking { repository.applyDeviceRule(home.id, phone.id, DeviceRule.Action.BLOCK_DOMAIN, "news.example.net") }
        assertTrue(result.toString(), result is DeviceControlResult.Success)
        assertEquals(listOf("block_domain" to "news.example.net"), home.deviceRules.filter { it.deviceId == phone.id }.map { it.action to it.domain })
        StandInApp.queryAs("phone-a", "127.0.0.2", home.id, "news.example.net")
        StandInApp.queryAs("laptop", "127.0.0.3", home.id, "news.example.net")
        assertEquals(listOf(true, false), home.logs.takeLast(2).map { it.blocked })
    }
}
