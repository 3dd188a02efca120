package com.brabevio.adblockvip.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.brabevio.adblockvip.app.core.CrashReporter
import com.brabevio.adblockvip.app.dataprefs.ThemeStore
import com.brabevio.adblockvip.app.service.PictureInPicture
import com.brabevio.adblockvip.app.ui.navigation.DeepLinks
import com.brabevio.adblockvip.app.ui.navigation.Routes
import com.brabevio.adblockvip.app.ui.theme.AdBlockVipTheme
import com.brabevio.adblockvip.app.ui.theme.ProvideThemeStore
import com.brabevio.adblockvip.app.work.NotificationsWorker
import com.brabevio.adblockvip.app.work.SecurityIncidentsWorker
import com.brabevio.adblockvip.app.work.SyncWorker
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * النشاط الرئيس يحمل واجهة Compose.
 * على Android 13 فما فوق نطلب إذن الإشعارات؛
 * رَفضُ الإذن لا يُعطّل التطبيق، فالتنبيهات الداخلية تبقى تعمل.
 */
@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    /**
     * The launcher is registered as a field because it must exist before the activity is started.
     * The callback only logs, so a denial changes nothing else.
     */
    private val requestNotificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            Log.i(
                TAG, if (granted) "أُذن بإشعارات الحساب" else "رُفض إذن الإشعارات — التنبيهات داخل التطبيق فقط",
            )
        }

    /**
     * مَصدر الشاشة المطلوبة؛ يُحدَّث من [routeForIntent] عند فَتح التطبيق أو وصول نية جديدة.
     */
    private val pendingRoute = MutableStateFlow<String?>(null)

    /** مخزن المظهر؛ يحقنه Hilt. */
    @Inject lateinit var themeStore: ThemeStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // شاشة البداية تُثبَّت قبل super.
        installSplashScreen()
        // The splash screen is installed before super.onCreate so it can take over the starting
        // window.
        super.onCreate(savedInstanceState)

        // أشرطة النظام بالأنماط الافتراضية.
        enableEdgeToEdge()

        // قناة الإشعارات تُنشأ مبكراً ومستقلةً عن صلاحية POST_NOTIFICATIONS.
        try {
            NotificationsWorker.ensureChannel(this)
        } catch (t: Throwable) {
            // لا إشعار يمنع فَتح التطبيق.
        }
        ensureNotificationPermission()
        // رابط دعوة في بيانات النية يُعتمد في الخلفية؛ الرابط غير الصالح يُتجاهل بسكون.
        adoptInvite(intent)
        val start = routeForIntent(intent)
        CrashReporter.breadcrumb = "onCreate intent=${intent?.action} route=$start"
        // The route is set before setContent so the first composition already sees it. A null
        // value means no screen was requested.
        pendingRoute.value = start

        setContent {
            ProvideThemeStore(themeStore) {
                AdBlockVipTheme {
                    AppRoot(pendingRoute)
                }
            }
        }
        // استئناف الحماية عند فتح التطبيق؛ أي فشل يُتجاهل بصمت.
        lifecycleScope.launch {
            try {
                // The entry point is looked up inside the try, so lookup failures are swallowed
                // too. The work runs in lifecycleScope and is cancelled if the activity is
                // destroyed.
                val controller = EntryPointAccessors.fromApplication(
                    applicationContext, DnsServiceEntryPoint::class.java,
                ).dnsServiceController()
                controller.resumeOnAppOpen()
            } catch (t: Throwable) {
                // لا شيء.
            }
        }
    }

    /** يطلب إذن الإشعارات على Android 13 فما فوق إن لم يكن ممنوحاً. */
    private fun ensureNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        try {
            requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        } catch (t: Throwable) {
            Log.w(TAG, "تعذّر طلب إذن الإشعارات: ${t.message}")
        }
    }

    /** يعتمد رابط الدعوة في بيانات النية إن حمل معرّف إعداد؛ الفشل يُتجاهل. */
    private fun adoptInvite(intent: Intent?) {
        val raw = intent?.dataString ?: return
        // Links without a config id return here without starting a coroutine.
        if (DeepLinks.configIdFor(raw) == null) return
        lifecycleScope.launch {
            try {
                EntryPointAccessors.fromApplication(
                    applicationContext, AdBlockRepositoryEntryPoint::class.java,
                ).adBlockRepository()
                    .adoptNetworkLink(raw)
            } catch (t: Throwable) {
                // لا شيء.
            }
        }
    }

    /**
     * يحدّد الشاشة المطلوبة من النية: مَسارا الإشعارات أولاً، ثم رابط فيديو في النص المُشارَك،
     * ثم رابط البيانات.
     */
    private fun routeForIntent(intent: Intent?): String? {
        if (intent == null) return null
        // إشعارات التطبيق تحمل مَسارها كـ extra صريح.
        if (intent.hasExtra("adblockvip.route")) return "notifications"
        if (intent.hasExtra("adblockvip.security_route")) return "incidents"
        // مسار المشاركة: روابط الفيديو تصل نصاً في EXTRA_TEXT أو EXTRA_HTML_TEXT لا كـ data.
        val shared = intent.getStringExtra(Intent.EXTRA_TEXT)
            ?: intent.getStringExtra(Intent.EXTRA_HTML_TEXT)
        // Shared text is cut to 120 characters so long shares do not flood the log.
        Log.i(TAG, "intent action=${intent.action} data=${intent.dataString} shared=${shared?.take(120)}")
        val id = DeepLinks.youtubeVideoIdFromText(shared)
        if (id != null) {
            Log.i(TAG, "route=watch id=$id")
            return Routes.watch(id)
        }
        // This may return null when neither the shared text nor the data holds a usable link.
        return DeepLinks.routeForYouTubeOrSite(intent.dataString).also { Log.i(TAG, "route=fallback $it") }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // تحديث صريح للنية لكي تُقرأ الإضافات الحديثة بدل المُعلَنة أوّلاً.
        setIntent(intent)
        val route = routeForIntent(intent)
        CrashReporter.breadcrumb = "onNewIntent intent=${intent.action} route=$route"
        // The route is published before adoptInvite, which only launches background work and never
        // delays navigation.
        pendingRoute.value = route
        adoptInvite(intent)
    }

    override fun onStart() {
        super.onStart()
        // فحوص فورية عند كل ظهور للتطبيق؛ فشل الجدولة يُسجَّل ولا يوقف الواجهة.
        runCatching { NotificationsWorker.checkNow(this) }
            .onFailure { Log.w(TAG, "تعذّر جدولة فحص الإشعارات الفوري: ${it.message}") }
        // Each task has its own runCatching, so one failure does not skip the others.
        runCatching { SecurityIncidentsWorker.checkNow(this) }
            .onFailure { Log.w(TAG, "تعذّر جدولة فحص الحماية من الاختراق الفوري: ${it.message}") }
        runCatching { SyncWorker.enqueueOnce(this) }
            .onFailure { Log.w(TAG, "تعذّر فحص تحديث التطبيق: ${it.message}") }
    }
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        PictureInPicture.inPip.value = isInPictureInPictureMode
    }

    companion object {
        private const val TAG = "AdBlockVipMain"
    }
}
