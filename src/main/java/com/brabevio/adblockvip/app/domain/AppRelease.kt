/*
 * Describes a published app release and formats its size for display.
 */
package com.brabevio.adblockvip.app.domain

data class AppRelease(
    val versionName: String,
    val versionCode: Int,
    val apkUrl: String,
    val vpnApkUrl: String? = null,
    val storeApkUrl: String? = null,
    val googlePlayUrl: String? = null,
    val sizeBytes: Long,
    val sha1: String?,
    val changelog: String?,
    val releasedAt: String?,
) {
    val sizeHuman: String
        get() = when {
            sizeBytes <= 0L -> ""
            // 1,572,864 bytes gives "1.5 MB", with the decimal separator set by the default
            // locale; 2,048 gives "2 KB" by integer division.
            sizeBytes >= 1024 * 1024 -> "%.1f MB".format(sizeBytes / 1024.0 / 1024.0)
            else -> "${sizeBytes / 1024} KB"
        }

    fun isNewerThan(installedVersionCode: Int): Boolean = versionCode > installedVersionCode
}
