package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandIn

/** A router's devices are the phones the DoH stand-in saw on its network; its row's switch cuts one off on the paid plan. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RouterDevicesTest {

    @Test
    fun aRoutersPhonesAreListedAndOneIsCutOffAndOpenedOnThePaidPlan() {
        val (activity, email) = Screen.signUp("Salma")
        val user = StandIn.web.user(email)!!
        val home = user.configs.single()
        StandInApp.queryAs("laptop", "127.0.0.2", home.id, "www.example.org", "news.example.net")
        StandInApp.queryAs("tablet", "127.0.0.3", home.id, "shop.example.com")

        Screen.click(activity, "Routers")
        Screen.await(activity) { "Add Router" in it }
        Screen.click(activity, "Add Router")
        Screen.type(activity, "Router Name", "Home Router")
        Screen.click(activity, "DNS only")
        Screen.click(activity, "Activate & Connect Router Now")
        Screen.await(activity) { "Home Router" in it }
        Screen.click(activity, "Home Router")
        Screen.await(activity) { "Device laptop" in it && "127.0.0.2 · 2 queries · Offline" in it && "127.0.0.3 · 1 queries · Offline" in it }

        // The free plan refuses the switch with the app's upgrade hint; the server keeps the phone open.
        Screen.click(activity, "Allow")
        Screen.await(activity) { "التحكم الفردي بالأجهزة متاح في الباقة الاحترافية والأعمال." in it }
        assertFalse(home.devices.any { home.isCutOff(it) })

        // On Pro (set here by the test alone) the laptop is cut off: the resolver refuses it, not the tablet.
        user.subscription = mapOf("id" to "1", "status" to "active", "planSlug" to "pro", "expiresAt" to "2099-01-01T00:00:00Z")
        Screen.click(activity, "Allow")
        var texts = Screen.await(activity) { "تم حجب الإنترنت عن هذا الجهاز." in it && "Block" in it }
        assertTrue(texts.toString(), texts.indexOf("Block") < texts.indexOf("Device tablet") && texts.indexOf("Device tablet") < texts.indexOf("Allow"))
        val laptop = home.devices.single { it.key == "laptop" }
        assertTrue(home.isCutOff(laptop))
        StandInApp.queryAs("laptop", "127.0.0.2", home.id, "www.example.org")
        StandInApp.queryAs("tablet", "127.0.0.3", home.id, "www.example.org")
        assertEquals(listOf(true, false), home.logs.takeLast(2).map { it.blocked })

        Screen.click(activity, "Block")
        Screen.await(activity) { "تم إعادة الإنترنت لهذا الجهاز." in it && "Block" !in it }
        assertFalse(home.isCutOff(laptop))
    }
}
