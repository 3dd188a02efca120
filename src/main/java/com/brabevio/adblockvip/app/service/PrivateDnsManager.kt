/*
 * Reports whether the device's Private DNS setting points at this app's resolver, builds the
 * hostname to enter from a pairing code, and helps the user reach the settings screen. checkStatus
 * reads the stored mode and specifier from Settings.Global and the live server name from the
 * active network's LinkProperties. Each read falls back to null on any throwable, and all three go
 * to resolveStatus, which holds the decision rules and works on plain strings. The other helpers
 * are independent and share only the constants.
 */
package com.brabevio.adblockvip.app.service

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import java.util.regex.Pattern

/**
 * DNS Manager — يكتشف إعداد Android Private DNS.
 * في Android 9+، يمكن قراءة حالة Private DNS وتوجيه المستخدم للإعدادات.
 */
object PrivateDnsManager {

    /**
     * Keys in Settings.Global read by checkStatus; a key that is not set reads back as null.
     */
    private const val SETTING_PRIVATE_DNS_MODE = "private_dns_mode"
    private const val SETTING_PRIVATE_DNS_SPECIFIER = "private_dns_specifier"

    /**
     * Mode value meaning a specific hostname is configured; resolveStatus compares it after
     * trimming and lowercasing.
     */
    private const val MODE_HOSTNAME = "hostname"
    /**
     * Any active name ending in this suffix counts as this app's resolver, whatever code comes
     * before it.
     */
    private const val SUFFIX_DNS_HOST = ".resolver.sample-net.example"

    // Default fallback hostname
    const val DEFAULT_DNS_HOST = "resolver.sample-net.example"

    /**
     * NOT_SUPPORTED comes only from the API level check; OFF covers both a mode other than
     * hostname and a hostname mode with no name found.
     */
    enum class Status { CONNECTED, OTHER_PROVIDER, OFF, NOT_SUPPORTED }

    /** تقرير عن حالة Private DNS الفعلية في الجهاز */
    data class State(
        val status: Status,
        val currentSpecifier: String?,
        val expectedHostname: String,
        val isSupported: Boolean,
    )

    /** Android 9+ (API 28) يدعم Private DNS setting */
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** يحسب hostname المتوقع بناءً على pairing code */
    fun getHostname(pairingCode: String?): String {
        // A null or empty code falls back to the default host without running the pattern.
        if (pairingCode.isNullOrEmpty()) {
            return DEFAULT_DNS_HOST
        }
        // First run of 12 hex characters [a-f0-9]{12}
        val regex = Pattern.compile("([a-f0-9]{12})", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        val matcher = regex.matcher(pairingCode)
        var code: String? = null
        // find() takes the first run of 12 hex characters, even inside a longer run: for
        // AB-0123456789abCDef the dash cuts off AB, so the match is 0123456789ab and the result is
        // that plus the suffix.
        if (matcher.find()) {
            code = matcher.group().lowercase()
        }
        
        // Input with no 12-character hex run, such as xyz-123, also gives the default host.
        if (code.isNullOrEmpty()) {
            return DEFAULT_DNS_HOST
        }
        return "$code$SUFFIX_DNS_HOST"
    }

    /**
     * يقرأ حالة Private DNS الحالية من Settings.Global + LinkProperties.
     */
    @Suppress("TooGenericExceptionCaught")
    fun checkStatus(context: Context, pairingCode: String): State {
        // Below API 28 the pairing code itself is returned as the expected value, with no current
        // specifier.
        if (!isSupported()) {
            return State(Status.NOT_SUPPORTED, null, pairingCode, false)
        }

        // Each read is wrapped on its own, so one failing source still leaves the others for
        // resolveStatus.
        val mode = try {
            Settings.Global.getString(context.contentResolver, SETTING_PRIVATE_DNS_MODE)
        } catch (_: Throwable) { null }

        val specifier = try {
            Settings.Global.getString(context.contentResolver, SETTING_PRIVATE_DNS_SPECIFIER)
        } catch (_: Throwable) { null }

        // This is the name the active network uses now; it is null when there is no connectivity
        // service, no active network or no link properties.
        val liveServerName = try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val network = cm?.activeNetwork
            val lp = if (cm != null && network != null) cm.getLinkProperties(network) else null
            lp?.privateDnsServerName?.trim()?.lowercase()
        } catch (_: Throwable) { null }

        return resolveStatus(
            isSupported = true,
            mode = mode,
            specifier = specifier,
            liveServerName = liveServerName,
            expected = pairingCode,
        )
    }

    /**
     * Mode, specifier and live name are all trimmed and lowercased first, so case and surrounding
     * spaces don't change the result.
     */
    internal fun resolveStatus(
        isSupported: Boolean,
        mode: String?,
        specifier: String?,
        liveServerName: String?,
        expected: String,
    ): State {
        if (!isSupported) {
            return State(Status.NOT_SUPPORTED, null, expected, false)
        }

        val normalizedMode = mode?.trim()?.lowercase()
        val normalizedSpecifier = specifier?.trim()?.lowercase()
        val liveName = liveServerName?.trim()?.lowercase()
        // Counts as configured when the mode is hostname, or when the mode could not be read but
        // the network reports a live name; any other non-null mode fails this even with a live
        // name.
        val isSystemBypassModeWithConfiguredDns =
            normalizedMode == MODE_HOSTNAME ||
                (normalizedMode == null && !liveName.isNullOrBlank())
        val activeName = if (isSystemBypassModeWithConfiguredDns) {
            // The live name wins over the stored specifier, because it is what the network is
            // using.
            if (!liveName.isNullOrBlank()) liveName else normalizedSpecifier
        } else {
            null
        }
        // A name matches in three ways: it equals the lowercased expected value, it carries the
        // app's suffix, or it is the default host.
        val isOurs = activeName != null && (
            activeName == expected.lowercase() ||
                activeName.endsWith(SUFFIX_DNS_HOST) ||
                activeName == DEFAULT_DNS_HOST
        )

        // Example: mode hostname, a blank live name and specifier dns.other.net give
        // OTHER_PROVIDER; the same with both names null gives OFF because activeName stays null.
        val status = when {
            !isSystemBypassModeWithConfiguredDns -> Status.OFF
            isOurs -> Status.CONNECTED
            !activeName.isNullOrBlank() -> Status.OTHER_PROVIDER
            else -> Status.OFF
        }

        return State(status, activeName, expected, true)
    }

    /** ينسخ عنوان DNS المطلوب كاملاً للحافظة */
    fun copyHostname(context: Context, hostname: String) {
        // If the clipboard service is unavailable nothing is copied, but the toast is still shown.
        val cManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("AdBlock VIP Private DNS", hostname)
        cManager?.setPrimaryClip(clip)
        Toast.makeText(context, "تم نسخ عنوان DNS الخاص: $hostname", Toast.LENGTH_SHORT).show()
    }

    /** يوفر تعليمات إعداد النظام بالعربية حسب نوع الجهاز (Samsung/Xiaomi/Generic) */
    fun getBrandInstructions(manufacturer: String = Build.MANUFACTURER.lowercase()): String {
        // Checks run in order and use case-sensitive contains, so the first matching brand wins
        // and an uppercase argument falls through to the generic path.
        return when {
            manufacturer.contains("samsung") -> "الضبط ← الاتصالات ← المزيد من ضبط الاتصال ← نظام DNS الخاص"
            manufacturer.contains("xiaomi") || manufacturer.contains("redmi") || 
            manufacturer.contains("poco") -> "الإعدادات ← الاتصال والمشاركة ← نظام DNS الخاص"
            manufacturer.contains("oppo") || manufacturer.contains("realme") || 
            manufacturer.contains("oneplus") -> "الإعدادات ← الاتصال والمشاركة ← نظام DNS الخاص"
            manufacturer.contains("vivo") || manufacturer.contains("iqoo") -> "الإعدادات ← الشبكة والإنترنت ← نظام DNS الخاص"
            manufacturer.contains("huawei") || manufacturer.contains("honor") -> "الإعدادات ← الاتصال اللاسلكي والشبكات ← إعدادات شبكة أخرى ← نظام DNS الخاص"
            else -> "الإعدادات ← الشبكة والإنترنت ← خيارات متقدمة ← نظام DNS الخاص"
        }
    }

    /** يفتح إعدادات Private DNS مباشرة أو إعدادات الشبكة كـ fallback */
    fun openSettings(context: Context): Boolean {
        if (!isSupported()) return false
        // Screens are tried from most to least specific: Private DNS, then wireless settings, then
        // the main settings screen.
        val intents = listOf(
            Intent("android.settings.PRIVATE_DNS_SETTINGS"),
            Intent(Settings.ACTION_WIRELESS_SETTINGS),
            Intent(Settings.ACTION_SETTINGS),
        )

        for (intent in intents) {
            try {
                // NEW_TASK lets the start succeed from a context that is not an activity, such as
                // a service or application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // Returns at the first screen that starts; an exception, such as no activity
                // handling the action, moves on to the next.
                return true
            } catch (_: Exception) {
                // Continue to the next settings screen.
            }
        }

        // Reached only when none of the three screens could be started.
        return false
    }
}
