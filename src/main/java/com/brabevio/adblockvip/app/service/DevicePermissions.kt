package com.brabevio.adblockvip.app.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * فحص جاهزية الجهاز للحماية: الصلاحيات والإعدادات التي تنقص، ونيّات فتح شاشات الإعدادات المناسبة.
 */
object DevicePermissions {

    /** متطلبات الجهاز التي قد تنقص. */
    enum class Requirement { Notifications, Battery, PrivateDns, VpnConsent, BackgroundSurvival }

    /**
     * نتيجة الفحص: المتطلبات الناقصة بترتيب [Requirement]. القيمة الافتراضية فارغة (لا شيء ناقص).
     */
    data class Audit(val missing: List<Requirement> = emptyList())

    /**
     * يقرأ حالة الجهاز الآن. [Requirement.BackgroundSurvival] (التشغيل التلقائي لدى الشركة المصنّعة)
     * لا يمكن قراءته من النظام، فلا يظهر هنا ويُؤكَّد يدويًا من المستخدم.
     */
    fun audit(context: Context): Audit {
        val missing = mutableListOf<Requirement>()
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            missing += Requirement.Notifications
        }
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (power != null && !power.isIgnoringBatteryOptimizations(context.packageName)) {
            missing += Requirement.Battery
        }
        // Strict Private DNS with another provider takes DNS away from our filtering.
        val privateDns = PrivateDnsManager.checkStatus(context, PrivateDnsManager.DEFAULT_DNS_HOST)
        if (privateDns.status == PrivateDnsManager.Status.OTHER_PROVIDER) {
            missing += Requirement.PrivateDns
        }
        // prepare returns a consent intent while the user has not yet allowed this app's VPN.
        if (runCatching { VpnService.prepare(context) != null }.getOrDefault(false)) {
            missing += Requirement.VpnConsent
        }
        return Audit(missing)
    }

    /** شاشة إعدادات إشعارات التطبيق. */
    fun notificationSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** طلب استثناء التطبيق من تحسين البطارية. */
    fun batterySettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** شاشة Private DNS، أو null حين لا يدعمها النظام (قبل Android 9). */
    fun privateDnsSettingsIntent(context: Context): Intent? {
        if (!PrivateDnsManager.isSupported()) return null
        return Intent("android.settings.PRIVATE_DNS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** شاشة معلومات التطبيق، ومنها يُضبط التشغيل التلقائي والعمل في الخلفية. */
    fun autostartSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
