package com.brabevio.adblockvip.app.service

import android.app.AlarmManager
import com.brabevio.adblockvip.app.Phone
import com.brabevio.adblockvip.app.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tunnel guard's alarm bringing back protection whose service died. */
@RunWith(RobolectricTestRunner::class)
class TunnelGuardTest {

    @Test
    fun theGuardsAlarmRestartsAWantedTunnelWhoseServiceDied() {
        val (activity, email) = Screen.signUp("Adel")
        Phone.protect(activity, email)
        // The service armed the guard as the tunnel came up.
        val alarms = Phone.service(DnsVpnService::class.java)!!.getSystemService(AlarmManager::class.java)
        Screen.await(activity) { shadowOf(alarms).peekNextScheduledAlarm() != null }
        val alarm = shadowOf(alarms).peekNextScheduledAlarm()!!.operation!!
        assertEquals(TunnelGuardReceiver::class.java.name, shadowOf(alarm).savedIntent.component!!.className)
        // While the tunnel is up and its heartbeat recent, the guard's check restarts nothing.
        val controller = (activity.application as ServiceGraphProvider).dnsServiceController()
        assertEquals(DnsServiceController.GuardOutcome.Healthy, runBlocking { controller.runGuardCheck() })

        Phone.kill(DnsVpnService::class.java)
        Screen.await(activity) { "Turn On VPN Protection" in it }
        assertNull(shadowOf(activity.application).peekNextStartedService())

        // The alarm goes off: Android hands its broadcast to TunnelGuardReceiver.
        alarm.send()
        Screen.await(activity, 20) { Phone.runServices(); "Stop VPN Protection" in it }
        assertNotNull(Phone.service(DnsVpnService::class.java))
    }
}
