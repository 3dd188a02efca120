package com.brabevio.adblockvip.app.ui.screens

import android.Manifest
import android.app.NotificationManager
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.work.NotificationsWorker
import com.brabevio.adblockvip.app.work.runWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIn
import stubs.WebService

/**
 * The notifications inbox as a new user reaches it, from the notification NotificationsWorker posts
 * and from the dashboard's bell, against the stand-in, on a phone as tall as AppStart's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NotificationsScreenTest {

    @Test
    fun aPostedNotificationOpensTheInboxWhereNotesAreMarkedReadOnTheServerAndBadge() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before anything runs, so the worker is allowed to post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (activity, email) = Screen.signUp("Nour")
        val user = StandIn.web.user(email)!!
        fun unread() = user.notifications.filterNot { it.read }.map { it.body }
        // The bell's badge: the count shown right after the account's name, if any.
        fun badge(texts: List<String>) = texts.getOrNull(texts.indexOf("Nour") + 1)?.toIntOrNull()
        // Right after sign-up only the welcome notice exists and is unread, so the badge shows 1.
        Screen.await(activity) { badge(it) == 1 }

        user.notifications += WebService.Notice(StandIn.web.id(), "Your plan renews soon", "billing")
        user.notifications += WebService.Notice(StandIn.web.id(), "New blocklists are available", "support")
        // Runs the worker once; three notifications are expected, matching the three unread
        // notices: the welcome and the two just added.
        runWorker(NotificationsWorker::class.java)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications
            .filter { it.tag == NotificationsWorker.TAG }
        assertEquals(3, posted.size)
        // Delivers the first posted notification's content intent to the running activity as a new
        // intent, as a tap on it would.
        Screen.controller.newIntent(shadowOf(posted.first().notification.contentIntent).savedIntent)
        Screen.await(activity, 20) { "3 unread" in it && "Your plan renews soon" in it }

        Screen.click(activity, "Your plan renews soon")
        Screen.await(activity) { "2 unread" in it }
        // Opening one notice marks only that one read on the server; the welcome and the other
        // notice stay unread.
        assertEquals(listOf("Welcome, Nour!", "New blocklists are available"), unread())
        Screen.click(activity, "Back")
        Screen.await(activity) { badge(it) == 2 }

        Screen.click(activity, "Notifications")
        Screen.await(activity) { "Mark all read" in it }
        Screen.click(activity, "Mark all read")
        Screen.await(activity) { "Up to date" in it }
        assertEquals(emptyList<String>(), unread())
        Screen.click(activity, "Back")
        // With nothing unread, no number follows the name, so badge returns null.
        Screen.await(activity) { "Your networks" in it && badge(it) == null }
    }
}
