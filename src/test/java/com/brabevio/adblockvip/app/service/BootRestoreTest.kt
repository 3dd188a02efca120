/*
 * Simulates a phone reboot around the VPN service. The test signs up, turns protection on, and
 * waits until DnsServiceStore records both that protection is on and that it should start on boot.
 * A reboot kills DnsVpnService and sends ACTION_BOOT_COMPLETED. The first reboot must bring the
 * service back. After the user stops protection from the dashboard, the second reboot must start
 * nothing.
 */
package com.brabevio.adblockvip.app.service

import android.content.Intent
import com.brabevio.adblockvip.app.Phone
import com.brabevio.adblockvip.app.Screen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone starting again: protection comes back when it was on, not when the user had stopped it. */
@RunWith(RobolectricTestRunner::class)
class BootRestoreTest {

    @Test
    fun bootRestoresProtectionThatWasOnButNotOneTheUserStopped() {
        // signUp gives the dashboard activity and the new account's email. Phone.protect uses
        // both.
        val (activity, email) = Screen.signUp("Maya")
        val android = shadowOf(activity.application)
        Phone.protect(activity, email)
        // The service records that protection is on, and so to be started with the phone.
        val store = DnsServiceStore(activity.application)
        // Rebooting before both flags are stored would test nothing, so the test waits for them.
        Screen.await(activity) { runBlocking { store.protectionEnabled.first() && store.startOnBoot.first() } }

        // Checks that no service start is pending before the boot broadcast. Any start seen
        // afterwards can therefore only come from the boot.
        fun reboot() {
            Phone.kill(DnsVpnService::class.java)
            Screen.settle(1_000)
            assertNull(android.peekNextStartedService())
            activity.application.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
            Screen.settle(2_000)
        }

        reboot()
        // Phone.runServices is called inside the wait so the started service actually runs and the
        // dashboard can switch to its Stop button.
        Screen.await(activity, 20) { Phone.runServices(); "Stop VPN Protection" in it }
        assertNotNull(Phone.service(DnsVpnService::class.java))

        Screen.click(activity, "Stop VPN Protection")
        Screen.await(activity) { Phone.runServices(); "Turn On VPN Protection" in it }
        reboot()
        // After the user's stop, the boot broadcast queues no start at all.
        assertNull(android.peekNextStartedService())
        assertNull(Phone.service(DnsVpnService::class.java))
    }
}
