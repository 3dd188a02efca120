package com.brabevio.adblockvip.app.service

import android.app.Activity
import com.brabevio.adblockvip.app.Screen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIn

/** Turning device protection on from the dashboard: the subscription gate, then the tunnel on the config's DoH address. */
@RunWith(RobolectricTestRunner::class)
class ProtectionStartTest {

    @Test
    fun anUnpaidAccountIsRefusedAndAPaidOneStartsTheTunnelOnItsConfig() {
        val (activity, email) = Screen.signUp("Nour")
        val android = shadowOf(activity.application)
        Screen.click(activity, "Turn On VPN Protection")
        Screen.await(activity) { texts -> texts.any { "subscription has expired" in it } }
        assertNull(android.nextStartedService)

        // Paid, as only a test can make an account here.
        val user = StandIn.web.user(email)!!
        user.subscription = mapOf("id" to "1", "status" to "active", "planSlug" to "basic", "expiresAt" to "2099-01-01T00:00:00Z")
        Screen.click(activity, "Turn On VPN Protection")
        // Android asks the user to let the app make a VPN; the user allows it.
        Screen.await(activity) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val consent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        Screen.await(activity) { android.peekNextStartedService() != null }
        val start = android.nextStartedService
        assertEquals(DnsVpnService::class.java.name, start.component!!.className)
        assertEquals(DnsVpnService.ACTION_START, start.action)
        val url = runBlocking { DnsServiceStore(activity.application).dohUrl.first() }
        assertEquals(DohUrlBuilder.build(user.configs.single().id), url)
    }
}
