/*
 * Sets up the application at process start: crash reporting, a Hilt-backed WorkManager
 * configuration, periodic sync and security-incident jobs, and a background session restore. It
 * also hands the injected DNS controller to callers through ServiceGraphProvider.
 */
package com.brabevio.adblockvip.app

import android.app.Application
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import com.brabevio.adblockvip.app.core.CrashReporter
import com.brabevio.adblockvip.app.service.DnsServiceAccess
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.service.ServiceGraphProvider
import com.brabevio.adblockvip.app.work.SecurityIncidentsWorker
import com.brabevio.adblockvip.app.work.SyncWorker
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp
class AdBlockVipApp : Hilt_AdBlockVipApp(), Configuration.Provider, ServiceGraphProvider {

    /**
     * SupervisorJob keeps one failed child from cancelling the others launched here.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var dnsAccess: DnsServiceAccess

    /**
     * Reads workerFactory, so it is only usable after Hilt has injected fields in
     * super.onCreate().
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    /**
     * Throws UninitializedPropertyAccessException if called before injection.
     */
    override fun dnsServiceController(): DnsServiceController = dnsAccess.controller

    override fun onCreate() {
        // Runs before super.onCreate(), so before Hilt injection.
        CrashReporter.install(this)
        super.onCreate()
        // Comes after super.onCreate(), so the injected workerFactory is available to the
        // configuration.
        WorkManager.getInstance(this)
        SyncWorker.enqueuePeriodic(this)
        SecurityIncidentsWorker.enqueuePeriodic(this)
        CrashReporter.uploadPending(this)
        // Restore any saved session in the background; failures are ignored.
        appScope.launch {
            runCatching {
                EntryPointAccessors.fromApplication(
                    this@AdBlockVipApp,
                    SessionBootstrapEntryPoint::class.java,
                ).authRepository().hydrateSession()
            }
        }
    }
}
