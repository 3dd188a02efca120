package com.brabevio.adblockvip.app.work

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.brabevio.adblockvip.app.AuthRepositoryEntryPoint
import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.data.repository.AuthResult
import dagger.hilt.android.EntryPointAccessors
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandIn
import stubs.WebService

/**
 * One run of NotificationsWorker as the app's WorkManager makes it (its Hilt worker factory), with the
 * parameters WorkManager would hand it; this host's WorkManager holds network-bound work back.
 */
suspend fun runNotificationsWorker(app: Application): ListenableWorker.Result {
    val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
    val executor = Executors.newSingleThreadExecutor()
    val params = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, listOf(NotificationsWorker.TAG), WorkerParameters.RuntimeExtras(), 1, 0,
        executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory,
        { _, _, _ -> error("no progress here") }, { _, _, _ -> error("no foreground here") },
    )
    return (factory.createWorker(app, NotificationsWorker::class.java.name, params) as NotificationsWorker).doWork()
}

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
        StandIn.web.user(email)!!.notifications += WebService.Notice(1_000_000, "Your plan renews soon", "billing")
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))

        assertEquals(ListenableWorker.Result.success(), runNotificationsWorker(app))
        // The server's welcome note and the one added above, on the worker's own channel.
        assertEquals(2, posted.allNotifications.size)
        assertEquals(NotificationsWorker.TAG, posted.activeNotifications.first().tag)

        assertEquals(ListenableWorker.Result.success(), runNotificationsWorker(app))
        assertEquals(2, posted.allNotifications.size)
    }
}
