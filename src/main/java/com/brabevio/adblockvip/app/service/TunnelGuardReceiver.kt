/*
 * Runs the tunnel guard check off the main thread when a broadcast with ACTION_GUARD arrives, and
 * logs either the outcome or the failure. goAsync keeps the broadcast open while the check runs on
 * an IO coroutine, and the pending result is finished once the check ends.
 */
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
 * يستقبل `Intent(ACTION_GUARD)` ويشغّل فحص الـ guard عبر
 * [DnsServiceController.runGuardCheck].
 */
@AndroidEntryPoint
class TunnelGuardReceiver : Hilt_TunnelGuardReceiver() {

    @Inject
    lateinit var controller: DnsServiceController

    override fun onReceive(context: Context, intent: Intent) {
        // Runs first so that the injected controller is set before it is used.
        super.onReceive(context, intent)
        if (intent.action != ACTION_GUARD) return

        // The pending result must be finished exactly once; the finally block does this on both
        // success and exception.
        val pending = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val outcome = controller.runGuardCheck()
                Log.i(TAG, "guard outcome: $outcome")
            } catch (e: Exception) {
                Log.w(TAG, "guard check failed: ${e.message}")
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        private const val TAG = "TunnelGuardReceiver"

        /**
         * onReceive ignores broadcasts with any other action.
         */
        const val ACTION_GUARD = "com.brabevio.adblockvip.app.dns.GUARD"
    }
}
