/*
 * Starts an in-app APK download when the update notification's button fires. Both extras are
 * required, and if either is missing the broadcast is dropped silently. The application context is
 * passed so the downloader can register its completion receiver beyond this short onReceive call.
 */
package com.brabevio.adblockvip.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * يلتقط «زر» التحديث داخل إشعار التحديث ويبدأ تنزيل الـ APK فوراً عبر [AppUpdateDownloader].
 */
class AppUpdateDownloadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val url = intent.getStringExtra(EXTRA_DOWNLOAD_URL) ?: return
        val version = intent.getStringExtra(EXTRA_VERSION_NAME) ?: return
        val id = AppUpdateDownloader.enqueueAndWatch(context.applicationContext, url, version)
        // Null means the system download service was missing, or building or enqueuing the request
        // threw, so only a warning is logged.
        if (id == null) {
            Log.w(TAG, "تعذّر بدء التنزيل الداخلي من الإشعار")
        }
    }

    companion object {
        private const val TAG = "UpdateDownloadRecv"
        const val EXTRA_DOWNLOAD_URL = "extra_update_download_url"
        const val EXTRA_VERSION_NAME = "extra_update_version_name"
    }
}
