package com.brabevio.adblockvip.app.service

import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * بعد إقلاع الجهاز (أو تحديث التطبيق) يعيد تشغيل الحماية إن كانت مطلوبة عبر
 * [DnsServiceController.restoreIfWanted].
 */
@AndroidEntryPoint
class DnsBootReceiver : Hilt_DnsBootReceiver() {

    @Inject
    lateinit var controller: DnsServiceController

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt injects controller in the generated base onReceive, so this call comes first.
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_BOOT_COMPLETED &&
            intent.action != Intent.ACTION_MY_PACKAGE_REPLACED
        ) return

        // goAsync keeps the broadcast alive while the suspend restore runs; finally releases it.
        val pending = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                controller.restoreIfWanted()
            } catch (e: Exception) {
                Log.w(TAG, "restore after boot failed: ${e.message}")
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        private const val TAG = "DnsBootReceiver"
    }
}
