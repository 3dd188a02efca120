package com.brabevio.adblockvip.app

import android.app.Activity
import android.app.Service
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService
import stubs.StandIn
import stubs.TunDevice

/**
 * Android's part around the app's services and its VPN, which Robolectric leaves to the test: it
 * runs the services the app starts, answers the VPN consent prompt as the user, and is the phone's
 * apps sending DNS through the tunnel (the stand-in TUN device, stubs/TunDevice.kt).
 */
object Phone {
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0

    /** The service of [type] that Android is running, or null. */
    fun <T : Service> service(type: Class<T>): T? = type.cast(services[type.name]?.get())

    /**
     * Delivers each service start that the app asked for, as Android does: the service is created
     * on its first start, each start reaches its onStartCommand, and one that stopped itself is
     * destroyed.
     */
    fun runServices() {
        val android = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            reapStopped()
            val intent = android.nextStartedService ?: return
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
            }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
    }

    private fun reapStopped() {
        services.entries.removeAll { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
    }

    /** Android ends the running service of [type], as when it kills it (onDestroy, then gone). */
    fun kill(type: Class<out Service>) {
        services.remove(type.name)?.destroy()
    }

    /** The user answers the VPN consent prompt that [activity] opened: allowed or cancelled. */
    fun answerVpnConsent(activity: Activity, allow: Boolean) {
        val prompt = shadowOf(activity).nextStartedActivityForResult
        // Once allowed, Android reports the consent as given to every later VpnService.prepare.
        if (allow) ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(prompt.intent, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }

    /**
     * Makes [email]'s account paid (only a test may) and turns protection on from the dashboard
     * that [activity] shows, with the user's VPN consent, until the tunnel is connected.
     */
    fun protect(activity: Activity, email: String) {
        StandIn.web.user(email)!!.subscription = mapOf("id" to "1", "status" to "active", "planSlug" to "basic", "expiresAt" to "2099-01-01T00:00:00Z")
        Screen.click(activity, "Turn On VPN Protection")
        Screen.await(activity) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        answerVpnConsent(activity, allow = true)
        Screen.await(activity, 20) { runServices(); "Stop VPN Protection" in it }
    }

    /**
     * An app's DNS [query] as an IPv4/UDP packet from 100.64.0.2:40000 to the tunnel's DNS address
     * (100.64.0.1:53), written into the TUN device; returns the packet that comes back.
     */
    fun sendDns(query: ByteArray): ByteArray {
        val total = 28 + query.size
        val p = ByteBuffer.allocate(total)
        p.put(byteArrayOf(0x45, 0)).putShort(total.toShort()).putInt(0).put(byteArrayOf(64, 17, 0, 0))
        p.put(byteArrayOf(100, 64, 0, 2)).put(byteArrayOf(100, 64, 0, 1))
        p.putShort(40000.toShort()).putShort(53).putShort((8 + query.size).toShort()).putShort(0).put(query)
        val tun = TunDevice.apps!!
        tun.write(p.flip())
        return reader.submit<ByteArray> {
            val header = ByteBuffer.allocate(4)
            while (header.hasRemaining()) check(tun.read(header) >= 0)
            val reply = ByteBuffer.allocate(header.getShort(2).toInt() and 0xFFFF).put(header.flip())
            while (reply.hasRemaining()) check(tun.read(reply) >= 0)
            reply.array()
        }.get(15, TimeUnit.SECONDS)
    }

    private val reader = Executors.newSingleThreadExecutor { r -> Thread(r, "phone-apps").apply { isDaemon = true } }
}
