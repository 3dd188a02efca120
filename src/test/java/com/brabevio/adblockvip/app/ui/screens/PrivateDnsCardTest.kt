/*
 * Checks that the guest screen's Private DNS card follows the phone's global Private DNS setting
 * each time the app comes back. The card shows Off at first, then the other provider with its
 * hostname, then Connected for hostname mode with the guest host. It shows Off again in
 * opportunistic mode, even with that host. Both copy actions put the guest hostname on the
 * clipboard, and the button also starts the system Private DNS settings screen.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.ClipboardManager
import android.provider.Settings
import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIn

/** The Private DNS card on the guest screen: the phone's Private DNS setting, the hostname's copy, the system screen. */
@RunWith(RobolectricTestRunner::class)
class PrivateDnsCardTest {

    @Test
    fun theCardFollowsTheSystemSettingCopiesTheHostnameAndOpensTheSystemScreen() {
        StandIn.start()
        val activity = Screen.launch()
        Screen.click(activity, "Instant Protection (No Account)")
        Screen.await(activity) { "Private DNS" in it && "Off" in it }

        // The user sets Private DNS in the phone's settings and comes back to the app.
        fun privateDns(mode: String, specifier: String) {
            Settings.Global.putString(activity.contentResolver, "private_dns_mode", mode)
            Settings.Global.putString(activity.contentResolver, "private_dns_specifier", specifier)
            // Pausing and resuming the activity is what the card is expected to react to, and the
            // settle gives it time to show the new state.
            Screen.controller.pause().resume()
            Screen.settle(1_000)
        }
        privateDns("hostname", "dns.other-provider.example")
        Screen.await(activity) { "Other provider" in it && "Current: dns.other-provider.example" in it }
        privateDns("hostname", "guest.dns.example")
        Screen.await(activity) { "Connected" in it }
        // The specifier stays the guest host while the mode changes, so only the mode can explain
        // the card returning to Off.
        privateDns("opportunistic", "guest.dns.example")
        Screen.await(activity) { "Off" in it }

        Screen.click(activity, "guest.dns.example")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("guest.dns.example", clipboard.primaryClip!!.getItemAt(0).text)

        // Clearing first proves the second copy comes from the settings button, not from the
        // earlier tap on the hostname.
        clipboard.clearPrimaryClip()
        Screen.click(activity, "Copy Hostname & Open Settings")
        assertEquals("guest.dns.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("android.settings.PRIVATE_DNS_SETTINGS", shadowOf(activity.application).nextStartedActivity.action)
    }
}
