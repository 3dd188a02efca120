package com.brabevio.adblockvip.app.service

import com.brabevio.adblockvip.app.Phone
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp.Companion.dnsQuery
import com.brabevio.adblockvip.app.service.dns.DnsMessageCodec
import java.net.InetAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.TunDevice

/** DNS that the phone's apps send into the connected tunnel, answered through the DoH stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TunnelDnsTest {

    @Test
    fun aBlockedNameIsRefusedAnAllowedOneAnsweredAndBothCountedAndLogged() {
        val (activity, email) = Screen.signUp("Huda")
        Phone.protect(activity, email)

        // The config's blocklists deny ads.example.net; the resolver's table has www.example.org.
        val denied = Phone.sendDns(dnsQuery("ads.example.net"))
        val allowed = Phone.sendDns(dnsQuery("www.example.org"))
        for (reply in listOf(denied, allowed)) {
            assertArrayEquals(byteArrayOf(100, 64, 0, 1, 100, 64, 0, 2), reply.copyOfRange(12, 20))
            assertEquals(listOf(0, 53, 0x9c, 0x40), reply.copyOfRange(20, 24).map { it.toInt() and 0xFF })
        }
        assertEquals(DnsMessageCodec.Rcode.NXDOMAIN, DnsMessageCodec.rcodeOrNull(denied.copyOfRange(28, denied.size)))
        assertTrue(DnsMessageCodec.isNoErrorWithAnswer(allowed.copyOfRange(28, allowed.size)))
        assertEquals("192.0.2.10", InetAddress.getByAddress(allowed.copyOfRange(allowed.size - 4, allowed.size)).hostAddress)

        // DnsQueryStats counts both, shown on the dashboard's card ...
        val stats = (activity.application as ServiceGraphProvider).dnsServiceController().queryStats
        Screen.await(activity) { it.windowed(2).any { w -> w == listOf("2", "Queries") } }
        assertEquals(mapOf("ads.example.net" to true, "www.example.org" to false), stats.recent.value.associate { it.domain to it.blocked })
        // ... and the resolver's log lists both in the activity tab.
        Screen.click(activity, "Activity")
        Screen.await(activity, 20) { "ads.example.net" in it && "www.example.org" in it }

        // The interface's other end closes: the service's read ends, it brings the tunnel up
        // again, and the new one answers.
        val first = TunDevice.apps!!
        first.close()
        Screen.await(activity, 20) { TunDevice.apps !== first }
        val again = Phone.sendDns(dnsQuery("www.example.org"))
        assertTrue(DnsMessageCodec.isNoErrorWithAnswer(again.copyOfRange(28, again.size)))
    }
}
