package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Phone
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.service.DnsServiceStore
import com.brabevio.adblockvip.app.service.DnsVpnService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIn

/** Protection without an account: from the login screen to the guest screen, and its start with and without VPN consent. */
@RunWith(RobolectricTestRunner::class)
class GuestProtectionTest {

    @Test
    fun aGuestRefusedTheVpnStaysStoppedAndAllowingItConnects() {
        StandIn.start()
        val activity = Screen.launch()
        Screen.click(activity, "Instant Protection (No Account)")
        Screen.await(activity) { "Block ads, trackers & scam sites in 1 tap" in it }

        Screen.click(activity, "Turn On VPN Protection")
        // Waiting until the consent intent has been started for a result keeps answerVpnConsent
        // from answering a request that does not exist yet.
        Screen.await(activity) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        Phone.answerVpnConsent(activity, allow = false)
        Screen.await(activity) { "Please allow the app to create a VPN tunnel to enable protection." in it && "Retry (VPN)" in it }
        // Pending services are run before the null check, so a service started despite the refusal
        // would be found here.
        Phone.runServices()
        assertNull(Phone.service(DnsVpnService::class.java))

        Screen.click(activity, "Retry (VPN)")
        Screen.await(activity) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        Phone.answerVpnConsent(activity, allow = true)
        // The predicate calls Phone.runServices on every poll, so the service started after
        // consent gets to run while the wait is still going.
        Screen.await(activity, 20) { Phone.runServices(); "VPN connected — Filtering & bank bypass active" in it && "Stop VPN Protection" in it }
        // Takes the first value of DnsServiceStore's DoH URL flow; the guest setup ends in
        // "/guest".
        val url = runBlocking { DnsServiceStore(activity.application).dohUrl.first() }
        assertEquals("https://dns.guard-service.example/dns-query/guest", url)
    }
}
