/*
 * Polls the account's unread notifications from MeApi through WorkManager and turns each one newer
 * than the last announced id into a system notification that opens the app on its notifications
 * route. doWork reads that high-water id from private SharedPreferences, fetches, filters, posts
 * each new item and then advances the id. post relies on the channel from ensureChannel and drops
 * an item quietly when notifications are not allowed. The companion schedules the work as two
 * unique jobs that need a connected network, a periodic one and an immediate one; cancel stops the
 * periodic job, clears the posted notifications by tag and forgets the stored id.
 */
package com.brabevio.adblockvip.app.work

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.brabevio.adblockvip.app.MainActivity
import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.api.AppNotification
import com.brabevio.adblockvip.app.data.api.MeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * يجلب إشعارات الحساب غير المقروءة دوريًا وعند الطلب، ويعرض كل إشعار جديد (بمعرّف أكبر من آخر
 * معرّف أُشعر به) كإشعار نظام يفتح شاشة الإشعارات.
 */
class NotificationsWorker(
    context: Context,
    params: WorkerParameters,
    private val api: MeApi,
    private val cookieJar: AdBlockCookieJar,
) : CoroutineWorker(context, params) {

    /**
     * The run happens on the IO dispatcher because it reads SharedPreferences and calls the API.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // No session is not an error, so the run returns success and no backoff starts.
        if (!cookieJar.hasSession.value) return@withContext Result.success()

        val prefs = applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The default of 0 means that on a first run, or after cancel removed the key, every
        // unread item with a positive id counts as new.
        val lastSeen = prefs.getLong(KEY_LAST_ID, 0L)

        // At most 20 unread items are requested, and runCatching turns any exception from the call
        // into a failed result.
        val res = runCatching { api.notifications(limit = 20, unread = 1) }
        res.onFailure { e ->
            Log.w(TAG, "تعذّر جلب الإشعارات: ${e.message}")
            // The stored id is left unchanged here, so the next attempt considers the same items
            // again.
            return@withContext Result.retry() // فشل الجلب ⇒ تُعاد المحاولة.
        }

        // For example, lastSeen 7 and fetched ids 9, 8, 7 and 5 give fresh items 9 and 8, and 9 is
        // stored below; an item at or under the stored id is not posted again even while it stays
        // unread.
        val fresh = res.getOrThrow().notifications.filter { it.id > lastSeen }
        if (fresh.isEmpty()) return@withContext Result.success()

        fresh.forEach { post(it) }

        // The highest new id is stored even when post() returned early for lack of permission, so
        // nothing builds up to be announced later.
        prefs.edit().putLong(KEY_LAST_ID, fresh.maxOf { it.id }).apply()
        Result.success()
    }

    private fun post(item: AppNotification) {
        // The channel is created before each post, so it exists even when the worker is the first
        // code to need it.
        ensureChannel(applicationContext)
        // POST_NOTIFICATIONS is a runtime permission only from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The user can block the app's notifications without revoking the permission; the item is
        // then skipped, but doWork still records its id.
        if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) return

        // MainActivity reads EXTRA_ROUTE to open the notifications screen. NEW_TASK is needed to
        // start an activity from a worker's non-activity context, and CLEAR_TOP brings back an
        // existing MainActivity instead of stacking another one.
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            putExtra(EXTRA_ROUTE, ROUTE)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // All notifications use the same request code and equal intents, so they share one
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE keeps other
        // apps from filling it in.
        val pending = PendingIntent.getActivity(
            applicationContext, REQUEST_OPEN, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        // The title falls back to the app name when the item has no sender, BigTextStyle shows the
        // whole body when expanded, and auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_splash_icon)
            .setContentTitle(item.sender ?: applicationContext.getString(R.string.app_name))
            .setContentText(item.body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(item.body))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()

        // One notification per server item: the tag keeps these ids apart from the app's other ones.
        runCatching { NotificationManagerCompat.from(applicationContext).notify(TAG, item.id.toInt(), notification) }
            .onFailure { e -> Log.w(TAG, "فشل عرض الإشعار: ${e.message}") }
    }

    companion object {
        const val TAG = "adblockvip-notifications"
        private const val CHANNEL_ID = "adblockvip-notifications"
        /**
         * The periodic and immediate jobs have different unique names, so checkNow never replaces
         * the periodic schedule.
         */
        const val UNIQUE = "adblockvip-notifications"
        const val UNIQUE_NOW = "adblockvip-notifications-now"
        private const val PREFS = "adblockvip_notifications"
        private const val KEY_LAST_ID = "last_notified_id"
        private const val REQUEST_OPEN = 8802
        const val EXTRA_ROUTE = "adblockvip.route"
        private const val ROUTE = "notifications"

        /**
         * Both requests wait for a connected network, so an offline device puts the run off
         * instead of failing the fetch.
         */
        private val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /** ينشئ قناة إشعارات الحساب (إعادة الإنشاء لا تغيّر شيئًا). */
        fun ensureChannel(context: Context) {
            val mgr = context.getSystemService(NotificationManager::class.java) ?: return
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notifications_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply { description = context.getString(R.string.notifications_channel_desc) }
            mgr.createNotificationChannel(channel)
        }

        /** شغّل فحصًا فوريًا بدلاً من انتظار الجلب الدوري (15 د). */
        fun checkNow(context: Context) {
            val req = OneTimeWorkRequestBuilder<NotificationsWorker>()
                .setConstraints(constraints)
                .addTag(TAG)
                .build()
            // KEEP drops this request while an earlier immediate check is still pending or
            // running, so repeated calls do not queue duplicate runs.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(UNIQUE_NOW, ExistingWorkPolicy.KEEP, req)
        }

        fun enqueuePeriodic(context: Context) {
            // 15 minutes is WorkManager's minimum periodic interval. When doWork returns retry,
            // the exponential backoff starts at 30 seconds.
            val req = PeriodicWorkRequestBuilder<NotificationsWorker>(15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag(TAG)
                .build()
            // UPDATE applies this spec to an already scheduled job instead of enqueuing a second
            // one.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(UNIQUE, ExistingPeriodicWorkPolicy.UPDATE, req)
        }

        /** يلغي الجلب الدوري، ويزيل الإشعارات المعروضة، وينسى آخر معرّف أُشعر به. */
        fun cancel(context: Context) {
            // Only the periodic job is cancelled here; work queued under UNIQUE_NOW is not.
            WorkManager.getInstance(context).cancelUniqueWork(UNIQUE)
            runCatching {
                val mgr = NotificationManagerCompat.from(context)
                // Only notifications posted with TAG are removed. Each step has its own
                // runCatching, so a failure here still lets the stored id be removed.
                mgr.activeNotifications.filter { it.tag == TAG }.forEach { mgr.cancel(TAG, it.id) }
            }
            runCatching {
                // Without the key, the next run treats every unread item as new.
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().remove(KEY_LAST_ID).apply()
            }
        }
    }
}
