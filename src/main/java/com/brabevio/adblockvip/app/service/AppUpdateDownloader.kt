/*
 * Downloads an update APK through the system DownloadManager and, when it finishes, hands it to
 * the package installer. enqueueAndWatch records the download id and file name in shared object
 * state and then registers one dynamic receiver. When that receiver sees the matching completion
 * broadcast, it checks the stored status, clears the shared state and unregisters itself. It then
 * checks that the file has this app's package name and signer before opening the installer, so an
 * APK that fails the check is deleted instead.
 */
package com.brabevio.adblockvip.app.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.brabevio.adblockvip.app.R

import java.io.File

/**
 * يُنزّل ملف الإصدار (APK) عبر [DownloadManager] ثم يفتح مثبّت الأندرويد عند إتمام التنزيل.
 *
 * يُستقبل إتمام التنزيل عبر [DownloadManager.ACTION_DOWNLOAD_COMPLETE] بمستقبل مسجّل دينامياً.
 * الملف يُحفظ في [Context.getExternalFilesDir] ويُمرَّر للمثبّت عبر [FileProvider].
 */
object AppUpdateDownloader {

    private const val TAG = "UpdateDownloader"
    private val SUB_DIR: String = Environment.DIRECTORY_DOWNLOADS
    private const val MIME_APK = "application/vnd.android.package-archive"

    /**
     * Holds the id of the download being watched, with -1 meaning none. It is written by
     * enqueueAndWatch and read and reset on the broadcast thread, hence volatile.
     */
    @Volatile
    private var pendingId: Long = -1L

    @Volatile
    private var pendingFileName: String? = null

    /**
     * Non-null only while a completion receiver is registered, so at most one receiver exists at a
     * time.
     */
    private var completionListener: BroadcastReceiver? = null

    /**
     * يبدأ تنزيل [url] لإصدار [versionName] بعد حذف أي ملف سابق بنفس الاسم،
     * ويُسجّل مستقبل الإتمام ليفتح المثبّت. يُعيد معرّف التنزيل، أو null عند فشل
     * بناء الطلب أو إدراجه في قائمة الانتظار.
     */
    fun enqueueAndWatch(context: Context, url: String, versionName: String): Long? {
        // الأحرف غير الآمنة في اسم الملف تُستبدل بشرطة
        val safeVersion = versionName.replace(Regex("[^A-Za-z0-9._-]"), "-")
        // For example, versionName "1.2 beta" becomes "1.2-beta", giving
        // "AdBlockVip-1.2-beta.apk".
        val fileName = "AdBlockVip-$safeVersion.apk"

        // حذف أي نسخة قديمة لنفس الإصدار
        try {
            // Removes an earlier copy so the completion handler, which rebuilds this same path
            // from the name, finds the fresh download. Any error is ignored so the download still
            // goes ahead.
            File(context.getExternalFilesDir(SUB_DIR), fileName).takeIf { it.exists() }?.delete()
        } catch (e: Throwable) { /* ignore */ }

        val dm = context.getSystemService(DownloadManager::class.java) ?: return null
        // A URL that is not http or https makes the Request constructor throw; that lands here as
        // a logged failure and a null result.
        val request = runCatching {
            DownloadManager.Request(Uri.parse(url))
                .setTitle(context.getString(R.string.app_update_download_title, safeVersion))
                .setDescription(context.getString(R.string.app_update_download_desc))
                .setMimeType(MIME_APK)
                .setDestinationInExternalFilesDir(context, SUB_DIR, fileName)
                .setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
        }.onFailure { e ->
            Log.w(TAG, "فشل بناء طلب التنزيل: ${e.message}")
        }.getOrNull() ?: return null

        // If enqueue throws, null is returned and the pending state and receiver are left
        // untouched.
        val id = runCatching { dm.enqueue(request) }
            .onFailure { e -> Log.w(TAG, "فشل إدراج التنزيل: ${e.message}") }
            .getOrNull() ?: return null
        // Set before the receiver is registered so the completion check compares against this id.
        // A second call replaces it, after which the earlier download's completion is ignored.
        pendingId = id
        pendingFileName = fileName
        registerCompletionListener(context)
        return id
    }

    /** يُسجّل مستقبلاً وحيداً يلتقط إتمام التنزيل المنتظر ويفتح المثبّت. */
    private fun registerCompletionListener(context: Context) {
        // A receiver is already waiting; it will react to the id just stored.
        if (completionListener != null) return
        val listener = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // Ignores completions of other downloads and broadcasts that carry no id, which
                // default to -1.
                if (id != pendingId || id < 0L) return
                val ok = isSuccessful(ctx, id)
                // The watch ends here whatever the outcome, so a failed or rejected download
                // leaves no receiver or pending state behind.
                runCatching { ctx.unregisterReceiver(this) }
                completionListener = null
                val fileName = pendingFileName
                pendingId = -1L
                pendingFileName = null
                if (!ok || fileName == null) return
                val file = File(ctx.getExternalFilesDir(SUB_DIR), fileName)
                if (!file.exists()) return
                // A file with another package name or signer is deleted rather than offered for
                // installation.
                if (!isSignedLikeInstalledApp(ctx, file)) {
                    Log.w(TAG, "ملف التنزيل لا يطابق حزمة أو توقيع التطبيق المثبّت")
                    runCatching { file.delete() }
                    return
                }
                openInstaller(ctx, file)
            }
        }
        completionListener = listener
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // مع API 33+ يُسجَّل المستقبل كـ NotExported، وقبلها يُسجَّل دون إذن ليصله بثّ مزوّد التنزيل.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(context, listener, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(listener, filter)
        }
    }

    /** يتحقق أن الـ APK المنزَّل لنفس الحزمة وموقَّع بنفس شهادة التطبيق المثبّت. */
    @Suppress("DEPRECATION")
    private fun isSignedLikeInstalledApp(context: Context, file: File): Boolean {
        val pm = context.packageManager
        return try {
            // From API 28, signingInfo is compared. Older versions compare the raw signatures
            // array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val flags = PackageManager.GET_SIGNING_CERTIFICATES
                val archive = pm.getPackageArchiveInfo(file.absolutePath, flags) ?: return false
                if (archive.packageName != context.packageName) return false
                val other = archive.signingInfo ?: return false
                val own = pm.getPackageInfo(context.packageName, flags).signingInfo ?: return false
                // With multiple signers, the two signer sets must be equal. With one signer, the
                // app's current certificate only has to appear in the download's rotation history,
                // so an APK signed with a rotated key still passes.
                if (own.hasMultipleSigners() || other.hasMultipleSigners()) {
                    own.apkContentsSigners.toSet() == other.apkContentsSigners.toSet()
                } else {
                    val history = other.signingCertificateHistory ?: return false
                    own.apkContentsSigners.any { it in history }
                }
            } else {
                val flags = PackageManager.GET_SIGNATURES
                val archive = pm.getPackageArchiveInfo(file.absolutePath, flags) ?: return false
                if (archive.packageName != context.packageName) return false
                val other = archive.signatures ?: return false
                val own = pm.getPackageInfo(context.packageName, flags).signatures ?: return false
                // Requires a non-empty signer list and an exact set match.
                own.isNotEmpty() && own.toSet() == other.toSet()
            }
        } catch (e: Throwable) {
            Log.w(TAG, "تعذّر التحقق من توقيع ملف التنزيل: ${e.message}")
            false
        }
    }

    /**
     * Returns true only if the download row exists and its status is STATUS_SUCCESSFUL. A missing
     * service or cursor, or a query error, returns false, and the cursor is always closed.
     */
    private fun isSuccessful(context: Context, id: Long): Boolean {
        val dm = context.getSystemService(DownloadManager::class.java) ?: return false
        val cursor = dm.query(DownloadManager.Query().setFilterById(id)) ?: return false
        return try {
            cursor.moveToFirst() &&
                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                DownloadManager.STATUS_SUCCESSFUL
        } catch (e: Throwable) {
            Log.w(TAG, "تعذّر استعلام حالة التنزيل: ${e.message}")
            false
        } finally {
            cursor.close()
        }
    }

    /**
     * يفتح مثبّت الأندرويد لملف الـ APK: ACTION_VIEW أولاً، ثم INSTALL_PACKAGE،
     * وأخيراً رابط التنزيل في المتصفح.
     */
    private fun openInstaller(context: Context, file: File) {
        // The FileProvider authority is built from the package name. getUriForFile throws if no
        // provider covers this path.
        val authority = "${context.packageName}.fileprovider"
        val uri = FileProvider.getUriForFile(context, authority, file)

        // المحاولة الأولى: ACTION_VIEW مع MIME الرسمي
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            // The read-URI grant lets the installer open the provider's content URI. NEW_TASK is
            // needed because this runs from a non-activity context.
            setDataAndType(uri, MIME_APK)
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
        val viewLaunch = runCatching { context.startActivity(viewIntent) }
        // The second attempt runs only when ACTION_VIEW threw, for example when no activity
        // handles it.
        viewLaunch.exceptionOrNull()?.let { e ->
            Log.w(TAG, "تعذّر فتح المثبّت بـ ACTION_VIEW: ${e.message}")
            // المحاولة الثانية: INSTALL_PACKAGE
            val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                data = uri
                addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            val installLaunch = runCatching {
                context.startActivity(installIntent)
                true
            }
            // When both installer intents fail, a fixed web address is opened in the browser. Any
            // failure there is ignored silently.
            if (installLaunch.isFailure) {
                // المحاولة الثالثة: فتح رابط التنزيل في المتصفح
                runCatching {
                    val settingsIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://updates.example/downloads/app.apk")
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(settingsIntent)
                }
            }
        }
    }
}
