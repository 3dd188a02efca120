/*
 * Runs a paid account's VPN protection on this phone. The account is made paid on StandIn.web, and
 * the tunnel is turned on from the dashboard. It is stopped once from the dashboard and once
 * through the Stop action of its own notification. The local helpers find the tunnel's
 * notification by DnsVpnService.NOTIFICATION_ID. turnOn waits until the dashboard text and that
 * notification's title agree. assertStopped checks the button, the service and the notification
 * together.
 */
package com.brabevio.adblockvip.app.service

import android.app.Notification
import android.app.NotificationManager
import com.brabevio.adblockvip.app.Phone
import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIn

/** A paid account's protection on this phone: the tunnel up from the dashboard, then stopped from there or from its notification. */
@RunWith(RobolectricTestRunner::class)
class SignedInProtectionTest {

    @Test
    fun thePaidAccountsTunnelComesUpAndStopsFromTheDashboardOrItsNotification() {
        val (activity, email) = Screen.signUp("Rami")
        // Paid, as only a test can make an account here.
        StandIn.web.user(email)!!.subscription = mapOf("id" to "1", "status" to "active", "planSlug" to "basic", "expiresAt" to "2099-01-01T00:00:00Z")
        val nm = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Only notifications with the tunnel's id count, so other notifications can't affect these
        // checks.
        fun tunnelNotices() = nm.activeNotifications.filter { it.id == DnsVpnService.NOTIFICATION_ID }
        // Gives null when there is no tunnel notification or more than one.
        fun title() = tunnelNotices().singleOrNull()?.notification?.extras?.getString(Notification.EXTRA_TITLE)

        // The VPN consent dialog is answered only when asked for. The second start passes false,
        // expecting Android not to ask again.
        fun turnOn(askedForConsent: Boolean) {
            Screen.click(activity, "Turn On VPN Protection")
            if (askedForConsent) {
                Screen.await(activity) { shadowOf(activity).peekNextStartedActivityForResult() != null }
                Phone.answerVpnConsent(activity, allow = true)
            }
            // Waits for both the dashboard status line and the notification title, since the two
            // can update at different times.
            Screen.await(activity, 20) { Phone.runServices(); "VPN connected — Filtering & bank bypass active" in it && title() == "Protection is on" }
            // Exactly one tunnel notification, never a duplicate.
            assertEquals(1, tunnelNotices().size)
        }
        fun assertStopped() {
            Screen.await(activity) { Phone.runServices(); "Turn On VPN Protection" in it }
            assertNull(Phone.service(DnsVpnService::class.java))
            assertTrue(tunnelNotices().isEmpty())
        }

        turnOn(askedForConsent = true)
        Screen.click(activity, "Settings")
        // The Settings screen must show this device's protection as on.
        Screen.await(activity, 20) { "This device's protection" in it && "Protection is on for this device" in it }
        Screen.click(activity, "Dashboard")
        Screen.click(activity, "Stop VPN Protection")
        assertStopped()

        // The notification's own Stop action.
        turnOn(askedForConsent = false)
        // The notification must carry exactly one action titled Stop, and sending its intent stops
        // the tunnel.
        val stop = tunnelNotices().single().notification.actions.single { it.title == "Stop" }
        stop.actionIntent.send()
        assertStopped()
    }
}
