/*
 * Registers an account, adds one notice to that account's record on the server side, then runs the
 * notifications worker twice through runWorker. The first run must leave two notifications posted,
 * the first of them carrying the worker's tag. The second run must add none, so notices already
 * posted are not posted again.
 */
package com.brabevio.adblockvip.app.work

import android.Manifest
import android.app.NotificationManager
import androidx.work.ListenableWorker
import com.brabevio.adblockvip.app.AuthRepositoryEntryPoint
import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.data.repository.AuthResult
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandIn
import stubs.WebService

/** NotificationsWorker as the app's WorkManager makes it (its Hilt worker factory), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachNewServerNotificationIsPostedOnce() = runBlocking {
        StandIn.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val auth = EntryPointAccessors.fromApplication(app, AuthRepositoryEntryPoint::class.java).authRepository()
        val email = StandInApp.newEmail()
        assertEquals(AuthResult.Success, auth.register("Nour", email, StandInApp.PASSWORD))
        // The notice goes straight into the server's record for the account, so the worker can
        // learn of it only by asking the server.
        StandIn.web.user(email)!!.notifications += WebService.Notice(1_000_000, "Your plan renews soon", "billing")
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))

        assertEquals(ListenableWorker.Result.success(), runWorker(NotificationsWorker::class.java))
        // The server's welcome note and the one added above, on the worker's own channel.
        assertEquals(2, posted.allNotifications.size)
        assertEquals(NotificationsWorker.TAG, posted.activeNotifications.first().tag)

        assertEquals(ListenableWorker.Result.success(), runWorker(NotificationsWorker::class.java))
        // The two from the first run are still posted, so an unchanged size shows only that the
        // second run added nothing.
        assertEquals(2, posted.allNotifications.size)
    }
}
