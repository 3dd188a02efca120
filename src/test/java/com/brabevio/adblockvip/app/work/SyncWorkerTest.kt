/*
 * Holds runWorker, shared by the worker tests, and a test of the sync worker. runWorker builds a
 * worker through the application's configured WorkerFactory with hand-made WorkerParameters and
 * calls doWork directly, so no WorkManager queue or constraint takes part. The test first checks
 * that starting the app enqueues the periodic sync and that launching MainActivity enqueues the
 * one-off sync. It then checks that one direct run fills the local cache with plans, devices and
 * logs and gives the router a WAN address.
 */
package com.brabevio.adblockvip.app.work

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.brabevio.adblockvip.app.AuthRepositoryEntryPoint
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.data.repository.AuthResult
import dagger.hilt.android.EntryPointAccessors
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.StandIn
import stubs.WebService

/** One run of [worker] as the app's WorkManager makes it (its Hilt worker factory), with the parameters WorkManager would hand it; this host's WorkManager holds network-bound work back. */
internal fun runWorker(worker: Class<out CoroutineWorker>): ListenableWorker.Result = runBlocking {
    val app = RuntimeEnvironment.getApplication()
    // The cast holds only when the application implements Configuration.Provider; any other
    // application makes it throw.
    val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
    val executor = Executors.newSingleThreadExecutor()
    // A random id, empty input and tags, run attempt 1 and generation 0; the progress and
    // foreground updaters throw, so a worker that reports either fails the run.
    val params = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
        executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory,
        { _, _, _ -> error("no progress here") }, { _, _, _ -> error("no foreground here") },
    )
    (factory.createWorker(app, worker.name, params) as CoroutineWorker).doWork()
}

/** SyncWorker as AdBlockVipApp and MainActivity schedule it, run against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Blocks on the future and gives the states of all work enqueued under the unique name; the
     * list is empty when nothing was enqueued under it.
     */
    private fun scheduled(name: String): List<WorkInfo.State> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().map { it.state }

    @Test
    fun syncIsScheduledAndRefreshesTheCache() = runBlocking<Unit> {
        StandIn.start()
        // The start schedules the periodic sync; MainActivity's start adds the one-off run.
        assertTrue(scheduled(SyncWorker.UNIQUE_PERIODIC).toString(), scheduled(SyncWorker.UNIQUE_PERIODIC).isNotEmpty())
        Screen.launch()
        assertTrue(scheduled(SyncWorker.UNIQUE_ONETIME).toString(), scheduled(SyncWorker.UNIQUE_ONETIME).isNotEmpty())

        val auth = EntryPointAccessors.fromApplication(app, AuthRepositoryEntryPoint::class.java).authRepository()
        val email = StandInApp.newEmail()
        assertEquals(AuthResult.Success, auth.register("Rami", email, StandInApp.PASSWORD))
        val home = StandIn.web.user(email)!!.configs.single()
        StandInApp.queryAs("laptop", "127.0.0.13", home.id, "news.example.com")
        // A new router on the account's network; the last assertion expects the run to have set a
        // non-empty WAN address on it.
        home.routers += WebService.Router(StandIn.web.id(), "Hall", "agent", home.id, "t0k3n")
        // The phone is on Wi-Fi, where the run also syncs the router's address.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })

        assertEquals(ListenableWorker.Result.success(), runWorker(SyncWorker::class.java))
        val cache = StandInApp().cache
        assertTrue(cache.observePlans().first().isNotEmpty())
        assertEquals(listOf("127.0.0.13"), cache.observeDevices(home.id).first().map { it.ip })
        assertEquals(listOf("news.example.com"), cache.observeLogs(home.id).first().map { it.domain })
        assertTrue(home.routers.single().wanIp.isNotEmpty())
    }
}
