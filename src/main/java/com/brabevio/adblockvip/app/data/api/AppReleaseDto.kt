package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Описание релиза приложения.
 */
@Serializable
data class AppReleaseDto(
    @SerialName("version_name") val versionName: String = "0.0.0",
    @SerialName("version_code") val versionCode: Int = 0,
    @SerialName("apk_url") val apkUrl: String = "",
    @SerialName("vpn_apk_url") val vpnApkUrl: String? = null,
    @SerialName("store_apk_url") val storeApkUrl: String? = null,
    @SerialName("google_play_url") val googlePlayUrl: String? = null,
    @SerialName("apk_size") val apkSize: Long = 0,
    val sha1: String? = null,
    @SerialName("min_android") val minAndroid: Int = 26,
    @SerialName("released_at") val releasedAt: String? = null,
    val changelog: String? = null,
)
