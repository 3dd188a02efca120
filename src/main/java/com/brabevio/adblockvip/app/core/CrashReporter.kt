/*
 * Builds JSON crash reports from uncaught or caught throwables and writes each one to a file under
 * the app's files directory before POSTing it in the background. It also posts anomaly reports,
 * rate-limited per category, to a separate telemetry endpoint. install wraps the default
 * uncaught-exception handler so fatal crashes go through report before the earlier handler runs,
 * and reportNonFatal takes the same path for caught errors. Spooled files stay on disk until
 * uploadPending gets a 200–499 answer for them, so the app is expected to call it at a later
 * start. All network work shares one IO scope and one lazily built OkHttp client with short
 * timeouts.
 */
package com.brabevio.adblockvip.app.core

import android.app.Application
import android.os.Build
import android.util.Log
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Crash/error reporter.
 *
 * Crash payloads (fatal and non-fatal) are spooled to disk and POSTed as
 * JSON to the crash-report endpoint; spooled files are retried by
 * [uploadPending]. Non-crash anomalies go to the telemetry endpoint via
 * [reportTelemetry].
 */
object CrashReporter {
    /**
     * Both the live send in report and the retries in uploadPending POST here, so spooled files
     * reach the same server as fresh reports.
     */
    private const val ENDPOINT = "https://reports.example/api/crash-report"

    // Endpoint for non-crash anomalies (DoH health, VPN diagnostic states, etc).
    private const val TELEMETRY_ENDPOINT = "https://reports.example/api/telemetry/report"

    // Last send time per telemetry category, used for rate limiting.
    private val lastTelemetryAt = ConcurrentHashMap<String, Long>()

    private const val TAG = "AdBlockVipCrash"
    /**
     * Directory name under filesDir; pendingDir creates it on demand.
     */
    private const val PENDING_DIR = "crash-pending"

    /**
     * Built on first network use, so installing the reporter alone creates no client; connect and
     * read give up after 5 seconds, write after 10.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build()
    }

    // The payloads are small JSON POSTs, so IO is the right dispatcher.
    // `SupervisorJob` so a single failing send can't cancel the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Last breadcrumb the app set — included in every crash report.
     *  Volatile so it's safe to read from any thread. */
    @Volatile
    var breadcrumb: String = ""

    /**
     * Install the global uncaught-exception handler. Fatal crashes are
     * reported and then passed on to the previously installed handler.
     */
    fun install(application: Application) {
        // Captured before replacing it so the chain continues afterwards; if no handler was set,
        // previous is null and nothing further runs.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.e(TAG, "FATAL on ${thread.name}", throwable)
            try {
                // report writes the spool file synchronously on the crashing thread but only
                // launches the POST on the IO scope, so the upload may not finish before the
                // previous handler ends the process; the file is what survives.
                report(thread.name, throwable, application, isFatal = true)
            } catch (e: Throwable) {
                // Last-resort: never let reporter itself block the handler chain.
            }
            // Reached even when report throws, because the catch above absorbs every Throwable.
            previous?.uncaughtException(thread, throwable)
        }
        Log.i(TAG, "CrashReporter installed")
    }

    /**
     * Capture a non-fatal crash and upload it.
     */
    fun reportNonFatal(threadName: String, throwable: Throwable, application: Application) {
        try {
            report(threadName, throwable, application, isFatal = false)
        } catch (e: Throwable) {
            // Swallow — same reasoning as install()'s last-resort.
        }
    }

    /**
     * Lightweight anomaly reporter for DoH failover, VPN diagnostics, etc.
     * Posts to the telemetry endpoint instead of the crash-report one.
     *
     * Rate-limited per category: at most one report every 3 minutes.
     */
    fun reportTelemetry(
        category: String,
        message: String,
        severity: String = "warning",
        dohUrl: String? = null,
        httpCode: Int = 0,
        consecutiveFailures: Int = 0,
    ) {
        // With a last send at t=0, calls at 60 s and 179 s return early and the next at or after
        // 180 s goes out. An unseen category reads as 0, so its first call always passes. The
        // timestamp is stored before the send, so a failed send still blocks that category for the
        // window.
        val now = System.currentTimeMillis()
        val last = lastTelemetryAt[category] ?: 0L
        if (now - last < 3 * 60 * 1000L) return
        lastTelemetryAt[category] = now

        scope.launch {
            try {
                // Only meaningful values go in: a null dohUrl and zero or negative counts are left
                // out, so with none given an empty details object is sent.
                val details = JSONObject().apply {
                    if (dohUrl != null) put("dohUrl", dohUrl)
                    if (httpCode > 0) put("httpCode", httpCode)
                    if (consecutiveFailures > 0) put("consecutiveFailures", consecutiveFailures)
                }
                val payload = JSONObject().apply {
                    put("source", "android_vpn")
                    put("platform", "android")
                    put("severity", severity)
                    put("category", category)
                    put("message", message)
                    put("device_model", "${Build.MANUFACTURER} ${Build.MODEL}")
                    put("android_version", "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
                    put("details", details)
                }
                val request = Request.Builder()
                    .url(TELEMETRY_ENDPOINT)
                    .method("POST", payload.toString().toRequestBody("application/json".toMediaType()))
                    .build()
                // The response is closed without checking its code; nothing is spooled or retried
                // for telemetry.
                client.newCall(request).execute().close()
            } catch (e: Throwable) {
                // Swallow — telemetry failures must never kill the process.
            }
        }
    }

    /**
     * Re-attempt uploads for crash payloads spooled to disk. A file is
     * deleted once the server answers with a 2xx–4xx status.
     */
    fun uploadPending(application: Application) {
        scope.launch {
            val dir = pendingDir(application)
            // listFiles returns null when the directory can't be listed, and the safe call then
            // skips the loop; each file is sent and judged on its own.
            dir.listFiles()?.forEach { file ->
                val success = runCatching {
                    val body = String(Files.readAllBytes(file.toPath()), Charsets.UTF_8)
                    val req = Request.Builder()
                        .url(ENDPOINT)
                        .method("POST", body.toRequestBody("application/json".toMediaType()))
                        .build()
                    // Codes 200 through 499 count as delivered, so a 4xx rejection also removes
                    // the file, while a 5xx or a thrown exception keeps it for the next call.
                    client.newCall(req).execute().use { resp -> resp.code in 200..499 }
                }.getOrDefault(false)
                // A failed delete is ignored; the file would simply be sent again on a later call.
                if (success) runCatching { file.delete() }
            }
        }
    }

    private fun report(threadName: String, throwable: Throwable, application: Application, isFatal: Boolean) {
        val pm = application.packageManager
        // Null when the lookup throws; version_name then falls back to "unknown" and version_code
        // to -1.
        val pkg = runCatching { pm.getPackageInfo(application.packageName, 0) }.getOrNull()
        val sw = StringWriter()
        // printStackTrace output includes the cause chain, not just the top frames.
        throwable.printStackTrace(PrintWriter(sw))
        val stackTrace = sw.toString()

        val payload = JSONObject().apply {
            put("platform", "android")
            put("package_name", application.packageName)
            put("version_name", pkg?.versionName ?: "unknown")
            put(
                "version_code",
                if (pkg != null) {
                    // longVersionCode exists from API 28 (P); older releases only expose the int
                    // versionCode, widened to Long here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pkg.longVersionCode
                    else @Suppress("DEPRECATION") pkg.versionCode.toLong()
                } else {
                    -1L
                },
            )
            put("process", application.packageName)
            put("crash_thread", threadName)
            put("exception_class", throwable.javaClass.name)
            put("exception_message", throwable.message ?: "")
            put("stack_trace", stackTrace)
            put("device_model", "${Build.MANUFACTURER} ${Build.MODEL}")
            put("android_version", "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
            put("is_fatal", isFatal)
            // Read once while building, so a later change to breadcrumb doesn't alter this
            // payload.
            put("breadcrumb", breadcrumb)
        }

        // The spooled file and the request body come from the same JSONObject, so a retry sends
        // the same fields.
        val body = payload.toString()

        // Disk-spool FIRST so a process death between handler-entry and
        // upload completion can still be recovered on the next launch.
        val spooled = runCatching { writePending(application, payload) }.getOrNull()

        val req = Request.Builder()
            .url(ENDPOINT)
            .method("POST", body.toRequestBody("application/json".toMediaType()))
            .build()

        // report returns as soon as this is launched; a delivered report (2xx–4xx, as in
        // uploadPending) removes its spooled file, which otherwise stays for uploadPending.
        scope.launch {
            runCatching {
                client.newCall(req).execute().use { resp ->
                    Log.i(TAG, "crash report sent: ${resp.code}")
                    if (resp.code in 200..499) spooled?.delete()
                }
            }.onFailure { e ->
                Log.w(TAG, "crash report failed (offline? سيُرفع عند التشغيل القادم)", e)
            }
        }
    }

    private fun pendingDir(application: Application): File {
        // mkdirs does nothing when the directory already exists, so this is cheap to call on every
        // read and write.
        val dir = File(application.filesDir, PENDING_DIR)
        dir.mkdirs()
        return dir
    }

    private fun writePending(application: Application, payload: JSONObject): File {
        // A millisecond timestamp plus a random number below 1,000,000 gives names like
        // crash-<millis>-<0..999999>.json, so two reports in the same millisecond are unlikely to
        // overwrite each other.
        val name = "crash-${System.currentTimeMillis()}-${ThreadLocalRandom.current().nextInt(1_000_000)}.json"
        val file = File(pendingDir(application), name)
        file.outputStream().use { it.write(payload.toString().toByteArray(Charsets.UTF_8)) }
        return file
    }
}
