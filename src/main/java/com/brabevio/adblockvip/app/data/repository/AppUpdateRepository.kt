package com.brabevio.adblockvip.app.data.repository

import android.Manifest
import android.annotation.SuppressLint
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
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.brabevio.adblockvip.app.BuildConfig
import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.AppReleaseDto
import com.brabevio.adblockvip.app.dataprefs.AppUpdateStore
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.domain.AppRelease
import com.brabevio.adblockvip.app.domain.AppUpdate
import com.brabevio.adblockvip.app.service.AppUpdateDownloadReceiver
import com.brabevio.adblockvip.app.service.AppUpdateDownloader

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.firstOrNull

/**
 * يفحص الإصدار الأحدث من الباك إند (مع بريد الحساب)، ويقارنه بنسخة التطبيق المثبّتة،
 * ويُشعر بالإصدار الجديد عبر إشعار.
 *
 * المُحدِّث ينزّل vpnApkUrl (VPN) أو storeApkUrl/googlePlayUrl (Store)، مع apkUrl ثم رابط
 * افتراضي كبديل.
 */
@Singleton
class AppUpdateRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: AdBlockApi,
    private val store: AppUpdateStore,
    private val sessionStore: SessionStore,
) {

    /** رقم الإصدار الحالي للتطبيق (مثلما عرّفه Gradle). */
    val installedVersionCode: Int get() = BuildConfig.VERSION_CODE

    /** اسم الإصدار الحالي للتطبيق. */
    val installedVersionName: String get() = BuildConfig.VERSION_NAME

    /**
     * يحدّد رابط التنزيل حسب نمط هذا البناء، مع لاحقة v=versionCode لكسر التخزين المؤقّت
     * (تُحذف أي لاحقة v= سابقة أولًا).
     *
     * fallback: إذا وصل URL فارغ من الباك إند، نستخدم الرابط الافتراضي المطابق للـ flavor
     * بدلاً من تمرير URL فارغ لمدير التنزيل.
     */
    fun downloadUrlFor(update: AppUpdate): String {
        val rawUrl = if (BuildConfig.IS_VPN_EDITION) {
            update.release.vpnApkUrl?.takeIf { it.isNotBlank() }
                ?: update.release.apkUrl.takeIf { it.isNotBlank() }
                ?: "${FALLBACK_VPN_APK_URL}"
        } else {
            update.release.storeApkUrl?.takeIf { it.isNotBlank() }
                ?: update.release.googlePlayUrl?.takeIf { it.isNotBlank() }
                ?: update.release.apkUrl.takeIf { it.isNotBlank() }
                ?: "${FALLBACK_STORE_APK_URL}"
        }
        val versioned = update.release.versionCode
        if (versioned <= 0) return rawUrl
        val cleaned = rawUrl.replace(Regex("(?<=[?&])v=[^&]*&?"), "").trimEnd('?', '&')
        val sep = if (cleaned.contains('?')) '&' else '?'
        return "$cleaned${sep}v=$versioned"
    }

    /** الإشعار القديم صار غير لازم إذا بلغت النسخة المثبّتة آخر إصدار أُشعر به. */
    internal fun isNotificationStale(installed: Int, lastNotified: Int): Boolean =
        lastNotified > 0 && installed >= lastNotified

    // ===== بدء التنزيل =====

    /**
     * يبدأ تنزيل ملف الإصدار عبر AppUpdateDownloader داخل التطبيق. إذا فشل البدء،
     * يُفتح الرابط في المتصفح كبديل (ويُسجَّل ذلك في logcat للتشخيص).
     */
    fun startDownload(update: AppUpdate) {
        if (!update.release.isNewerThan(update.installedVersionCode)) return
        val url = downloadUrlFor(update)
        // رسالة سريعة لإشعار المستخدم ببدء التنزيل.
        try {
            Toast.makeText(context, "جارٍ تنزيل تحديث الإصدار ${update.release.versionName}...", Toast.LENGTH_SHORT).show()
        } catch (_: Throwable) {}
        val downloadId = AppUpdateDownloader.enqueueAndWatch(context, url, update.release.versionName)
        if (downloadId == null) {
            // فشل بدء التنزيل الداخلي — نُحوّل للمتصفح كبديل حتى لا يبقى المستخدم بلا
            // طريقة للحصول على التحديث، ونُسجِّل التحذير للتشخيص.
            Log.w(TAG, "تعذّر بدء التنزيل الداخلي — فتح رابط التحميل في المتصفح/مدير التنزيل: $url")
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (t: Throwable) {
                Log.e(TAG, "فشل فتح رابط التنزيل: ${t.message}")
            }
        } else {
            Log.i(TAG, "بدأ التنزيل الداخلي للتحديث id=$downloadId")
        }
    }

    // ===== الفحص =====

    /** يُعيد حدث التحديث إن كان في الباك إند إصدار أحدث من المثبّت، وإلا null. لا يُعتد بـ dismissed هنا. */
    suspend fun currentUpdate(): AppUpdate? {
        val rel = latestRelease() ?: return null
        return if (rel.isNewerThan(installedVersionCode)) AppUpdate(rel, installedVersionCode) else null
    }

    /** نفس currentUpdate لكن يُعيد null لو كان المستخدم تجاهل هذه النسخة (للبانر داخل البرنامج). */
    suspend fun shouldShowInAppBanner(): AppUpdate? {
        val u = currentUpdate() ?: return null
        return if (store.dismissed() >= u.release.versionCode) null else u
    }

    /** يجلب AppRelease من الـ backend مع بريد الحساب. */
    suspend fun latestRelease(): AppRelease? {
        val email = sessionStore.accountEmail.firstOrNull()
        val dto = runCatching {
            api.latestAppRelease(email)
        }.onFailure { t ->
            // شبكة/مصادقة فاشلة — لا نُسقط العملية، نُعيد null (لا إشعار لهذه الدورة).
            Log.w(TAG, "تعذّر فحص الإصدار: ${t.javaClass.simpleName}: ${t.message}")
        }.getOrNull() ?: return null
        val r = dto.toDomain()
        if (r.versionCode <= 0) {
            // versionCode غير صالح يُعامل كـ "لا تحديث" بصمت.
            return null
        }
        return r
    }

    /**
     * يجلب التحديث المتاح، يلغي أي إشعار قديم إن كانت النسخة المثبّتة قد بلغت آخر إصدار
     * أُشعر به، ثم يُشعر بالتحديث إن لم يُشعر به سابقًا. يُسجَّل كل قرار (تخطّي/خطأ) في
     * logcat باسم TAG.
     */
    suspend fun notifyIfNeeded(): AppUpdate? {
        val update = currentUpdate()
        if (isNotificationStale(installedVersionCode, store.lastNotified())) {
            cancelNotification()
        }
        if (update == null) return null
        if (store.lastNotified() >= update.release.versionCode) return update // أُشعر به سابقًا
        val posted = runCatching {
            postNotification(update)
        }.onFailure { t ->
            // استثناء غير متوقّع — لا نُسقط المستدعي، نُسجّله وننتهي لهذه الدورة بدون تعليم "أُشعر به".
            Log.w(TAG, "فشل إشعار التحديث: ${t.javaClass.simpleName}: ${t.message}")
        }.getOrDefault(false)
        if (posted) {
            store.setLastNotified(update.release.versionCode)
        } else {
            // إذن الإشعار غير ممنوح أو الإشعارات مُطفأة أو فشل العرض — لا يُعلَّم الإصدار،
            // فيُعاد المحاولة في دورة لاحقة.
            Log.i(TAG, "لم يُعرض إشعار التحديث (إذن POST_NOTIFICATIONS غير ممنوح)")
        }
        return update
    }

    @SuppressLint("MissingPermission")
    private fun postNotification(update: AppUpdate): Boolean {
        ensureChannel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return false
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false

        // الضغط على الإشعار = بدء التنزيل داخل التطبيق عبر الـ receiver.
        // نمرّر رابط التنزيل واسم الإصدار عبر extras لـ PendingIntent إلى الـ receiver.
        val downloadIntent = Intent(context, AppUpdateDownloadReceiver::class.java).apply {
            putExtra("extra_update_download_url", downloadUrlFor(update))
            putExtra("extra_update_version_name", update.release.versionName)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, REQUEST_DOWNLOAD, downloadIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        // عنوان مختلف حسب الإصدار (Store/VPN) + اسم الإصدار في النص، ليتبيّن ما يُنزَّل.
        val editionTitle = if (BuildConfig.IS_VPN_EDITION)
            context.getString(R.string.app_update_notification_title_vpn)
        else
            context.getString(R.string.app_update_notification_title_store)

        val editionLabel = if (BuildConfig.IS_VPN_EDITION)
            context.getString(R.string.app_edition_vpn)
        else
            context.getString(R.string.app_edition_store)

        val body = buildString {
            append(context.getString(R.string.app_update_notification_text, update.release.versionName))
            append(" (${editionLabel})")
            if (update.release.sizeHuman.isNotEmpty()) {
                append(" · ${update.release.sizeHuman}")
            }
        }

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_splash_icon)
            .setContentTitle(editionTitle)
            .setContentText(body)
            // عند التوسيع يظهر النص مع سجل التغييرات (إن وُجد).
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    listOfNotNull(body, update.release.changelog?.takeIf { it.isNotBlank() }).joinToString("\n")
                )
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        return runCatching {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
            true
        }.getOrElse { t ->
            Log.w(TAG, "فشل عرض إشعار التحديث: ${t.message}")
            false
        }
    }

    /** ينشئ قناة التحديثات (أهمية افتراضية، بنغمة مميّزة). */
    private fun ensureChannel() {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // النغمة المميّزة (notif_chime) تُربط عبر صوت القناة. صوت القناة يُضبَط عند الإنشاء فقط،
        // فإن كانت القناة الموجودة بصوت آخر نحذفها ونُنشئها من جديد بالنغمة الصحيحة.
        val chimeUri = android.net.Uri.parse(
            "android.resource://${context.packageName}/${R.raw.notif_chime}"
        )
        val existing = manager.getNotificationChannel(CHANNEL_ID)
        if (existing != null && existing.sound != chimeUri) {
            Log.i(TAG, "قناة $CHANNEL_ID قديمة/صامتة (sound=${existing.sound}) — يُعاد إنشاؤها بالنغمة المميزة")
            manager.deleteNotificationChannel(CHANNEL_ID)
        }
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.app_update_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = context.getString(R.string.app_update_channel_desc)
            // نغمة مميّزة عند وصول إشعار التحديث.
            setSound(
                chimeUri,
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build(),
            )
        }
        manager.createNotificationChannel(channel)
    }

    /** يلغي إشعار التحديث المعروض (إن وُجد) — يُستدعى عند التحقق بأن الجهاز حدّث. */
    private fun cancelNotification() {
        runCatching {
            NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
        }.onFailure { t ->
            Log.w(TAG, "تعذّر إلغاء إشعار التحديث: ${t.message}")
        }
    }

    /** فتح رابط التحميل في المتصفح. */
    fun openInBrowser(url: String) {
        runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }.onFailure { t -> Log.e(TAG, "فشل فتح رابط التنزيل: ${t.message}") }
    }

    /** يتجاهل نسخة التحديث المعروضة. */
    suspend fun dismissBanner(versionCode: Int) {
        store.setDismissed(versionCode)
    }

    private fun AppReleaseDto.toDomain() = AppRelease(
        versionName = versionName,
        versionCode = versionCode,
        apkUrl = apkUrl,
        vpnApkUrl = vpnApkUrl,
        storeApkUrl = storeApkUrl,
        googlePlayUrl = googlePlayUrl,
        sizeBytes = apkSize,
        sha1 = sha1,
        changelog = changelog,
        releasedAt = releasedAt,
    )

    private companion object {
        const val TAG = "AppUpdate"
        const val CHANNEL_ID = "app_updates"
        const val NOTIFICATION_ID = 8201
        // رمز طلب PendingIntent لضغطة إشعار التحديث.
        const val REQUEST_DOWNLOAD = 8202
        // روابط تنزيل افتراضية للـ flavor — تُستخدم كـ fallback إذا لم يُرجِع الباك إند رابطًا صالحًا.
        const val FALLBACK_VPN_APK_URL = "https://downloads.example/files/app-vpn.apk"
        const val FALLBACK_STORE_APK_URL = "https://downloads.example/files/app-store.apk"
    }
}
