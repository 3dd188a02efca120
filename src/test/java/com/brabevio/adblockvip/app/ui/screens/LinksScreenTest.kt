package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandIn

/**
 * The network links screen as a new user reaches it from the dashboard, against the stand-in, on a
 * phone as tall as AppStart's. The stand-in sees the caller at the address that `stand-in.caller-ip`
 * gives, and resolves DDNS names from stubs/dns-table.txt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LinksScreenTest {

    @Test
    fun thePublicIpAndAVerifiedDdnsNameAreLinkedAndALinkIsDeleted() {
        val (activity, email) = Screen.signUp("Sami")
        val home = StandIn.web.user(email)!!.configs.single()
        fun links() = home.links.map { Triple(it.type, it.value, it.status) }
        val publicIp = System.getProperty("stand-in.caller-ip")

        // Seen at its loopback address, the phone's address is private: the screen refuses to link it.
        System.clearProperty("stand-in.caller-ip")
        try {
            Screen.click(activity, "Links")
            Screen.await(activity, 20) { "Your current IP is private or behind CGNAT; link with No-IP / DDNS below instead." in it }
            assertFalse(Screen.click(activity, "Link Current Public IP"))
        } finally {
            System.setProperty("stand-in.caller-ip", publicIp)
        }

        Screen.click(activity, "Refresh")
        Screen.await(activity) { publicIp in it && "Public" in it }
        Screen.click(activity, "Link Current Public IP")
        Screen.await(activity) { "Connected" in it }
        assertEquals(listOf(Triple("ip", publicIp, "verified")), links())

        Screen.type(activity, "e.g. myhost.ddns.net", "home.ddns.example")
        Screen.click(activity, "Verify & Link")
        Screen.await(activity) { "home.ddns.example" in it && it.count { t -> t == "Connected" } == 2 }
        assertEquals(listOf(Triple("ip", publicIp, "verified"), Triple("ddns", "home.ddns.example", "verified")), links())

        // The first row's delete removes the public IP link on both sides.
        Screen.click(activity, "Delete")
        Screen.await(activity) { it.count { t -> t == publicIp } == 1 && "home.ddns.example" in it }
        assertEquals(listOf(Triple("ddns", "home.ddns.example", "verified")), links())
    }
}
