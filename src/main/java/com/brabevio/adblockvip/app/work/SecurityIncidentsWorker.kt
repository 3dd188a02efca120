/*
 * Polls the server for security incidents of the active config, posts one local alert when any
 * incident has a numeric id above the last one notified, and remembers that id in
 * SharedPreferences. The companion schedules the check periodically or once on demand, and cancel
 * stops the periodic schedule and clears the remembered id. doWork reads the stored id, filters
 * the fetched list against it, builds the text with incidentTitle, then calls post, which sets up
 * channels and permissions before notifying.
 */
package com.brabevio.adblockvip.app.work

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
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
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import java.util.concurrent.TimeUnit

/**
 * يجلب حوادث الأمان دوريًا (حتى 20 حادثة)، وعند ظهور حادثة جديدة (بمعرّف أكبر من آخر معرّف أُشعر به)
 * يُطلق إشعار نظام محليًا.
 */
class SecurityIncidentsWorker(
    context: Context,
    params: WorkerParameters,
    private val api: MeApi,
    private val cookieJar: AdBlockCookieJar,
    private val sessionStore: SessionStore,
) : CoroutineWorker(context, params) {

    /**
     * Exits with success, without fetching, when the cookie jar has no session or no config is
     * active, so those cases are not retried.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (!cookieJar.hasSession.value) return@withContext Result.success()
        val configId = sessionStore.activeConfigId.first() ?: return@withContext Result.success()

        val prefs = applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Defaults to 0, so on the first run, or after cancel removes the key, every incident with
        // a positive numeric id counts as fresh.
        val lastSeen = prefs.getLong(KEY_LAST_ID, 0L)

        val incidentsRes = runCatching { api.securityIncidents(configId, limit = 20) }
        incidentsRes.onFailure { e ->
            Log.w(TAG, "تعذّر جلب حوادث الأمان: ${e.message}")
            // Only a failed fetch asks for a retry. A periodic run then backs off exponentially
            // from 30 seconds, as set in enqueuePeriodic.
            return@withContext Result.retry() // فشل الجلب ⇒ تُعاد المحاولة.
        }

        // نصفّي ما هو أكبر من آخر id أُشعر به.
        val fresh = incidentsRes.getOrThrow().incidents.filter { incident ->
            val id = incident.id?.toLongOrNull() ?: return@filter false
            id > lastSeen
        }

        // The stored id is left unchanged when nothing is new.
        if (fresh.isEmpty()) return@withContext Result.success()

        // The first fresh item, in the order the API returned it, names the alert and the rest are
        // only counted. For example, three fresh incidents give the suffix "(+2 أخرى)".
        val newest = fresh.first()
        val extra = fresh.size - 1
        // Falls back from threatActor to domain, and to an empty target if both are null.
        val target = newest.threatActor ?: newest.domain.orEmpty()
        val text = buildString {
            append(incidentTitle(newest.category, newest.place))
            append(": ").append(target).append(" — تم قطع الاتصال من السيرفر فورًا")
            if (extra > 0) append(" (+$extra أخرى)")
        }
        post(
            title = "🛡️ إنذار أمني — تم قطع الاتصال",
            text = text,
            category = newest.category,
        )

        // The stored id moves to the largest fresh id even when post returned early because
        // notifications are blocked, so those incidents are not alerted on later. Example:
        // lastSeen 5 and fresh ids 7 and 9 store 9.
        prefs.edit().putLong(KEY_LAST_ID, fresh.mapNotNull { it.id?.toLongOrNull() }.maxOrNull() ?: lastSeen).apply()
        Result.success()
    }

    /**
     * A channel's sound cannot change once the channel is created, so a channel whose stored sound
     * differs from this resource is deleted and recreated with the new sound.
     */
    private fun createChannel(mgr: NotificationManager, channelId: String, soundRes: Int) {
        val soundUri = Uri.parse("android.resource://${applicationContext.packageName}/$soundRes")
        val existing = mgr.getNotificationChannel(channelId)
        if (existing != null && existing.sound != soundUri) {
            mgr.deleteNotificationChannel(channelId)
        }
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(
            channelId,
            applicationContext.getString(R.string.security_incident_channel_name),
            importance,
        ).apply {
            description = applicationContext.getString(R.string.security_incident_channel_desc)
            enableVibration(true)
            setSound(
                soundUri,
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
        }
        // Recreating an unchanged channel id leaves its user-adjusted settings in place and may
        // only refresh its name and description.
        mgr.createNotificationChannel(channel)
    }

    /**
     * All three channels, each with its own sound, are created on every post, whatever the
     * category.
     */
    private fun ensureChannel(category: String?) {
        val mgr = applicationContext.getSystemService(NotificationManager::class.java) ?: return
        createChannel(mgr, CHANNEL_MALWARE, R.raw.security_malware)
        createChannel(mgr, CHANNEL_REBINDING, R.raw.security_rebinding)
        createChannel(mgr, CHANNEL_SPOOF, R.raw.security_homograph)
    }

    /**
     * Null or unknown categories, including phishing and cryptojacking, share the malware channel.
     */
    private fun channelIdFor(category: String?): String = when (category) {
        "rebinding" -> CHANNEL_REBINDING
        "homograph", "typo" -> CHANNEL_SPOOF
        else -> CHANNEL_MALWARE
    }

    private fun post(title: String, text: String, category: String?) {
        ensureChannel(category)
        // On Android 13 and later, posting needs the runtime POST_NOTIFICATIONS grant. Without it
        // the alert is dropped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) return

        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            // MainActivity receives this route extra when the user taps the notification.
            putExtra(EXTRA_ROUTE, "incidents")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // A fixed request code with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces
        // its extras on each post.
        val pending = PendingIntent.getActivity(
            applicationContext, REQUEST_OPEN, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val notification = NotificationCompat.Builder(applicationContext, channelIdFor(category))
            .setSmallIcon(R.drawable.ic_splash_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()

        // A fixed notification id makes each new alert replace the previous one instead of
        // stacking. Display errors are only logged.
        runCatching { NotificationManagerCompat.from(applicationContext).notify(NOTIFICATION_ID, notification) }
            .onFailure { e -> Log.w(TAG, "فشل عرض إشعار حادثة الأمان: ${e.message}") }
    }

    /** عنوان عربي قصير يصف نوع الحادثة ومكانها. */
    private fun incidentTitle(category: String?, place: String?): String {
        // Any place other than device or router, including null, gets the wording for the whole
        // network.
        val where = when (place) {
            "device" -> "على هاتفك"
            "router" -> "على أحد أجهزة الراوتر"
            else -> "على شبكتك"
        }
        val kind = when (category) {
            "phishing" -> "محاولة تصيد"
            "malware" -> "برمجية خبيثة/تجسس"
            "cryptojacking" -> "تعدين خفي"
            "rebinding" -> "محاولة اختراق"
            "typo" -> "نطاق مزور"
            "homograph" -> "انتحال بصري"
            else -> "تهديد أمني"
        }
        // For example, category "phishing" with place "device" yields "محاولة تصيد على هاتفك".
        return "$kind $where"
    }

    companion object {
        const val TAG = "adblockvip-security"
        private const val CHANNEL_MALWARE = "adblockvip-security-malware"
        private const val CHANNEL_SPOOF = "adblockvip-security-spoof"
        private const val CHANNEL_REBINDING = "adblockvip-security-rebinding"
        const val UNIQUE = "adblockvip-security-incidents"
        const val UNIQUE_NOW = "adblockvip-security-incidents-now"
        private const val PREFS = "adblockvip_security_incidents"
        private const val KEY_LAST_ID = "last_notified_incident_id"
        private const val NOTIFICATION_ID = 8803
        private const val REQUEST_OPEN = 8803
        const val EXTRA_ROUTE = "adblockvip.security_route"

        /**
         * Both the periodic and the immediate request wait for a connected network.
         */
        private val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /** شغّل فحصًا فوريًا بدلاً من انتظار الجلب الدوري (15 د). */
        fun checkNow(context: Context) {
            // Runs under the unique name UNIQUE_NOW with KEEP, so a request made while an earlier
            // one is still enqueued or running is ignored.
            val req = OneTimeWorkRequestBuilder<SecurityIncidentsWorker>()
                .setConstraints(constraints)
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(UNIQUE_NOW, ExistingWorkPolicy.KEEP, req)
        }

        fun enqueuePeriodic(context: Context) {
            // Fifteen minutes is WorkManager's minimum periodic interval. UPDATE keeps an already
            // scheduled chain and applies this request's spec to it instead of restarting it.
            val req = PeriodicWorkRequestBuilder<SecurityIncidentsWorker>(15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(UNIQUE, ExistingPeriodicWorkPolicy.UPDATE, req)
        }

        /**
         * Removes the periodic schedule, the shown alert and the stored id, so a later
         * enqueuePeriodic starts again from id 0.
         */
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(UNIQUE)
            runCatching { NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID) }
            runCatching {
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().remove(KEY_LAST_ID).apply()
            }
        }
    }
}
