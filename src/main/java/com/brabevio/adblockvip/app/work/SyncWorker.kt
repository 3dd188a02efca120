package com.brabevio.adblockvip.app.work

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.local.CacheRepository
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.data.repository.AppUpdateRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background sync.
 *
 * Refreshes the cached plan catalogue and checks for an app update, then, when a
 * session and a default config exist, refetches the devices list, device rules and
 * logs, and auto-syncs the router IP when on Wi-Fi.
 * Only failures of the devices, rules or logs refresh trigger a retry.
 */
class SyncWorker(
    context: Context,
    parameters: WorkerParameters,
    private val cacheRepository: CacheRepository,
    private val repository: AdBlockRepository,
    private val appUpdateRepository: AppUpdateRepository,
    private val cookieJar: AdBlockCookieJar,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // The plans catalogue is refreshed before any auth check.
        runCatching { cacheRepository.refreshPlans() }
        runCatching { appUpdateRepository.notifyIfNeeded() }
            .onFailure { Log.w(TAG, "فشل فحص تحديث التطبيق: ${it.message}") }
        // Without a session or default config the run counts as success, so a signed-out user does
        // not cause endless backoff retries.
        if (!cookieJar.hasSession.value) return@withContext Result.success()
        val configId = repository.defaultConfigId()
            ?: return@withContext Result.success()

        // Each refresh is wrapped on its own, so a failure in one still lets the next two run
        // before the retry decision.
        val devicesOk = runCatching { cacheRepository.refreshDevices(configId) }.isSuccess
        val rulesOk = runCatching { cacheRepository.refreshDeviceRules(configId) }.isSuccess
        val logsOk = runCatching { cacheRepository.refreshLogs(configId) }.isSuccess

        // Auto-sync the router IP when on Wi-Fi.
        runCatching {
            val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val caps = cm?.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            // No manager, no active network or no capabilities all compare as not equal to true,
            // so the router sync is skipped.
            if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                repository.autoSyncRouterIp(configId = configId, routerId = null, isWifi = true)
            }
        }

        // Only the devices, rules or logs refresh decides the result. Plans, update check and
        // router sync failures never cause a retry. With the exponential backoff set below,
        // retries wait about 10 s, 20 s, 40 s and so on.
        if (devicesOk && rulesOk && logsOk) Result.success() else Result.retry()
    }

    companion object {
        /** Cache considered stale after 30 minutes. */
        const val STALE_MS: Long = 30 * 60_000L
        const val UNIQUE_PERIODIC = "adblockvip-sync-periodic"
        const val UNIQUE_ONETIME = "adblockvip-sync-once"
        const val TAG = "adblockvip-sync"

        /**
         * Runs wait until any network is connected, whether metered or not.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        fun schedulePeriodic(context: Context) = enqueuePeriodic(context)

        /**
         * Runs a sync now, replacing any pending one-time sync.
         */
        fun enqueueOnce(context: Context, expedited: Boolean = false) {
            val request = OneTimeWorkRequestBuilder<SyncWorker>()
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
                .addTag(TAG)
                .apply {
                    // Runs expedited when the OS permits, otherwise degrades to a
                    // normal request when the expedited-work quota is exhausted.
                    if (expedited && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    }
                }
                .build()
            // REPLACE cancels a pending or running one-time sync and starts this request in its
            // place.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(UNIQUE_ONETIME, ExistingWorkPolicy.REPLACE, request)
        }

        fun enqueuePeriodic(context: Context) {
            val request = PeriodicWorkRequestBuilder<SyncWorker>(12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
                .addTag(TAG)
                .build()
            // UPDATE keeps the existing periodic schedule and swaps in this request, so calling
            // this on every start does not restart the 12-hour period.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(UNIQUE_PERIODIC, ExistingPeriodicWorkPolicy.UPDATE, request)
        }

        /** Cancels the periodic and one-time sync together with the notifications
         *  and security incidents workers. */
        fun cancelAll(context: Context) {
            val wm = WorkManager.getInstance(context)
            wm.cancelUniqueWork(UNIQUE_PERIODIC)
            wm.cancelUniqueWork(UNIQUE_ONETIME)
            NotificationsWorker.cancel(context)
            SecurityIncidentsWorker.cancel(context)
        }

        /** Input data marking whether the run was requested as expedited. */
        fun inputData(expedited: Boolean): Data =
            Data.Builder().putBoolean(KEY_EXPEDITED, expedited).build()

        private const val KEY_EXPEDITED = "expedited"
    }
}
