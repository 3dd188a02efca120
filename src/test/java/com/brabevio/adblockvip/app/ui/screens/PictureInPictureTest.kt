package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.MainActivity
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.service.PictureInPicture
import com.brabevio.adblockvip.app.ui.navigation.Routes
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Picture-in-picture as Android switches MainActivity in and out of it while the video page shows. */
@RunWith(RobolectricTestRunner::class)
class PictureInPictureTest {

    @Test
    fun theVideoPageShowsOnlyTheVideoInPictureInPicture() {
        val activity = Screen.signUp("Maya").first
        // The route a shared video link would build (DeepLinks' id pattern is blanked), where MainActivity's intents put theirs.
        val pending = MainActivity::class.java.getDeclaredField("pendingRoute").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (pending.get(activity) as MutableStateFlow<String?>).value = Routes.watch("abcDEF12345")
        Screen.await(activity, 20) { "YouTube" in it }

        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        val inPip = Screen.await(activity) { "YouTube" !in it }
        assertEquals(true, PictureInPicture.INSTANCE.inPip.value)
        assertFalse(inPip.toString(), "Dashboard" in inPip)

        activity.onPictureInPictureModeChanged(false, activity.resources.configuration)
        Screen.await(activity) { "YouTube" in it }
        assertTrue(PictureInPicture.INSTANCE.inPip.value == false)
    }
}
