/*
 * Registers an account and runs the sync worker so the app knows the account's network, then has
 * the server record a phishing incident on that network. The incidents worker must post exactly
 * one notification. After everything is cancelled, a second run must post nothing, so one incident
 * is reported once. Finally, MainActivity is launched with the intent saved in that notification's
 * content intent, and the incident's domain has to appear on screen.
 */
package com.brabevio.adblockvip.app.work

import android.Manifest
import android.app.NotificationManager
import androidx.work.ListenableWorker
import com.brabevio.adblockvip.app.AuthRepositoryEntryPoint
import com.brabevio.adblockvip.app.Screen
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

/** SecurityIncidentsWorker as the app's WorkManager makes it, against the stand-in, and the tap on what it posts. */
@RunWith(RobolectricTestRunner::class)
class SecurityIncidentsWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aNewIncidentIsPostedOnceAndItsTapOpensTheIncidents() = runBlocking<Unit> {
        StandIn.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val auth = EntryPointAccessors.fromApplication(app, AuthRepositoryEntryPoint::class.java).authRepository()
        val email = StandInApp.newEmail()
        assertEquals(AuthResult.Success, auth.register("Lina", email, StandInApp.PASSWORD))
        // The sync finds the account's network, which the incidents check reads.
        runWorker(SyncWorker::class.java)
        // single() fails the test unless registration gave the account exactly one network config.
        val home = StandIn.web.user(email)!!.configs.single()
        StandIn.web.incident(home, "phishing", "login-verify.example.com", "phone")
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val posted = shadowOf(manager)

        assertEquals(ListenableWorker.Result.success(), runWorker(SecurityIncidentsWorker::class.java))
        // Read before cancelAll, while the notification is still there to take its content intent
        // from.
        val tap = shadowOf(posted.allNotifications.single().contentIntent).savedIntent
        // Swiped away, it is not posted again for the same incident.
        manager.cancelAll()
        assertEquals(ListenableWorker.Result.success(), runWorker(SecurityIncidentsWorker::class.java))
        assertEquals(0, posted.allNotifications.size)

        val activity = Screen.launch(tap)
        Screen.await(activity, 20) { "login-verify.example.com" in it }
    }
}
