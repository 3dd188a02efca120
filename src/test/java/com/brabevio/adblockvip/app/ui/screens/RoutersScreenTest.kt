package com.brabevio.adblockvip.app.ui.screens

import android.content.ClipboardManager
import android.content.Context
import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandIn

/**
 * The routers screen as a new user reaches it from the dashboard, against the stand-in, on a phone as
 * tall as AppStart's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RoutersScreenTest {

    @Test
    fun aRouterAddedOnTheScreenIsHeldByTheServerAndRenamedThere() {
        val (activity, email) = Screen.signUp("Omar")
        val home = StandIn.web.user(email)!!.configs.single()

        Screen.click(activity, "Routers")
        Screen.await(activity) { "Add Router" in it }
        Screen.click(activity, "Add Router")
        Screen.type(activity, "Router Name", "Office Router")
        Screen.click(activity, "Activate & Connect Router Now")

        // The server holds the new router; the screen lists it with the install command it minted.
        var texts = Screen.await(activity) { "Office Router" in it && "Copy Command" in it }
        val router = home.routers.single()
        assertEquals("Office Router", router.name)
        assertTrue(texts.toString(), texts.any { router.token in it })
        Screen.click(activity, "Copy Command")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains(router.token))
        Screen.await(activity) { "Copy Command" !in it }

        Screen.click(activity, "Rename")
        Screen.type(activity, "Router Name", "Lab Router")
        Screen.click(activity, "Save")
        texts = Screen.await(activity) { "Lab Router" in it }
        assertEquals(listOf("Lab Router"), home.routers.map { it.name })
        assertTrue(texts.toString(), "Office Router" !in texts)
    }
}
