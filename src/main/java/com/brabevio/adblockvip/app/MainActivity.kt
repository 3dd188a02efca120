/*
 * Hosts the whole Compose UI in one activity and turns launch or share intents into a navigation
 * target. onCreate installs the splash screen, creates the notification channel and asks for
 * notification permission. It then adopts any invite link and writes the start route into
 * pendingRoute before calling setContent. AppRoot collects that flow and navigates only once the
 * user is logged in and a signed-in screen is showing, then clears the flow so each route is used
 * once. onNewIntent repeats the routing for intents that reach the running activity. onStart
 * queues background checks on each start.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.brabevio.adblockvip.app.core.CrashReporter
import com.brabevio.adblockvip.app.dataprefs.ThemeStore
import com.brabevio.adblockvip.app.service.PictureInPicture
import com.brabevio.adblockvip.app.ui.navigation.AdBlockNavHost
import com.brabevio.adblockvip.app.ui.navigation.AnimatedBottomBar
import com.brabevio.adblockvip.app.ui.navigation.DeepLinks
import com.brabevio.adblockvip.app.ui.navigation.Routes
import com.brabevio.adblockvip.app.ui.navigation.BottomBarHeight
import com.brabevio.adblockvip.app.ui.navigation.ContentMaxWidth
import com.brabevio.adblockvip.app.ui.navigation.currentRoute
import com.brabevio.adblockvip.app.ui.navigation.isWideLayout
import com.brabevio.adblockvip.app.ui.navigation.navigateToTab
import com.brabevio.adblockvip.app.ui.navigation.PremiumNavigationRail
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
class MainActivity : Hilt_MainActivity() {

    /**
     * Created as a property initializer so it is registered before the activity reaches STARTED,
     * as the Activity Result API requires; the callback only logs whether permission was granted.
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
        super.onCreate(savedInstanceState)

        // أشرطة النظام بالأنماط الافتراضية.
        enableEdgeToEdge()

        // قناة الإشعارات تُنشأ مبكراً ومستقلةً عن صلاحية POST_NOTIFICATIONS.
        try {
            NotificationsWorker.ensureChannel(this)
        } catch (t: Throwable) {
            // لا إشعار يمنع فَتح التطبيق.
        }
        // Safe to call from onCreate because the launcher above was already registered when the
        // activity was constructed.
        ensureNotificationPermission()
        // رابط دعوة في بيانات النية يُعتمد في الخلفية؛ الرابط غير الصالح يُتجاهل بسكون.
        if (savedInstanceState == null) adoptInvite(intent)
        // After recreation, such as rotation, savedInstanceState is non-null, so neither the
        // invite nor the start route is replayed and start stays null.
        val start = if (savedInstanceState == null) routeForIntent(intent) else null
        // Overwrites the previous breadcrumb with the latest intent action and chosen route.
        CrashReporter.breadcrumb = "onCreate intent=${intent?.action} route=$start"
        // Set before setContent so AppRoot's first collection already sees the start route.
        pendingRoute.value = start

        setContent {
            // The theme store is provided outside AdBlockVipTheme so the theme can read it.
            ProvideThemeStore(themeStore) {
                AdBlockVipTheme {
                    AppRoot(pendingRoute)
                }
            }
        }
        // استئناف الحماية عند فتح التطبيق؛ أي فشل يُتجاهل بصمت.
        lifecycleScope.launch {
            try {
                // The entry point lookup is inside the try as well, so a lookup failure is
                // swallowed like a resume failure; the coroutine is cancelled if the activity is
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
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); older versions
        // need no request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        try {
            // A launch failure is only logged, so the activity keeps starting.
            requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        } catch (t: Throwable) {
            Log.w(TAG, "تعذّر طلب إذن الإشعارات: ${t.message}")
        }
    }

    /** يعتمد رابط الدعوة في بيانات النية إن حمل معرّف إعداد؛ الفشل يُتجاهل. */
    private fun adoptInvite(intent: Intent?) {
        // No data URI means no invite, so nothing is adopted.
        val raw = intent?.dataString ?: return
        // Only strings for which configIdFor returns non-null are passed on, and the raw string is
        // handed over unchanged.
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
        // Only the presence of these extras is checked, not their values; an intent carrying both
        // goes to notifications because that check comes first.
        if (intent.hasExtra("adblockvip.security_route")) return "incidents"
        // مسار المشاركة: روابط الفيديو تصل نصاً في EXTRA_TEXT أو EXTRA_HTML_TEXT لا كـ data.
        val shared = intent.getStringExtra(Intent.EXTRA_TEXT)
            ?: intent.getStringExtra(Intent.EXTRA_HTML_TEXT)
        // Shared text is cut to 120 characters in the log.
        Log.i(TAG, "intent action=${intent.action} data=${intent.dataString} shared=${shared?.take(120)}")
        val id = DeepLinks.youtubeVideoIdFromText(shared)
        // For example, if the shared text yields the id "abc", the route is Routes.watch("abc")
        // and the data URI is never examined.
        if (id != null) {
            Log.i(TAG, "route=watch id=$id")
            return Routes.watch(id)
        }
        // The data URI is preferred over the trimmed shared text; a null result leaves no pending
        // navigation.
        return DeepLinks.routeForYouTubeOrSite(intent.dataString ?: shared?.trim()).also { Log.i(TAG, "route=fallback $it") }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // تحديث صريح للنية لكي تُقرأ الإضافات الحديثة بدل المُعلَنة أوّلاً.
        setIntent(intent)
        // A null route here overwrites, and so drops, any route that has not yet been consumed.
        val route = routeForIntent(intent)
        CrashReporter.breadcrumb = "onNewIntent intent=${intent.action} route=$route"
        pendingRoute.value = route
        // Unlike onCreate there is no saved-state guard, so every new intent is checked for an
        // invite.
        adoptInvite(intent)
    }

    /**
     * Runs each time the activity becomes visible; each scheduling call has its own runCatching,
     * so one failure does not skip the others.
     */
    override fun onStart() {
        super.onStart()
        // فحوص فورية عند كل ظهور للتطبيق؛ فشل الجدولة يُسجَّل ولا يوقف الواجهة.
        runCatching { NotificationsWorker.checkNow(this) }
            .onFailure { Log.w(TAG, "تعذّر جدولة فحص الإشعارات الفوري: ${it.message}") }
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
        // Publishes picture-in-picture state to the shared flow so other code can observe it.
        PictureInPicture.INSTANCE.inPip.value = isInPictureInPictureMode
    }

    companion object {
        private const val TAG = "AdBlockVipMain"
    }
}

@Composable
private fun AppRoot(externalNavRoute: MutableStateFlow<String?>) {
    val context = LocalContext.current
    // Keyed on context so the repository is looked up again only if the context changes.
    val authRepository = remember(context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            AuthRepositoryEntryPoint::class.java,
        ).authRepository()
    }
    // Starts as false, so until the first emission the user counts as logged out and the effect
    // below will not navigate.
    val isLoggedInValue by authRepository.isLoggedIn().collectAsState(initial = false)
    // Until the session is resolved the nav host is not composed, and the content area stays
    // empty.
    val sessionResolvedValue by authRepository.sessionResolved.collectAsState()
    val navController = rememberNavController()
    val externalRouteValue by externalNavRoute.collectAsState()
    val currentRoute = currentRoute(navController)

    // Consume a pending external route once the user is logged in and the nav host shows a
    // signed-in screen (until then its session redirect would drop the route).
    LaunchedEffect(externalRouteValue, isLoggedInValue, currentRoute) {
        Log.i(
            "AdBlockVipMain",
            "effect route=$externalRouteValue loggedIn=$isLoggedInValue",
        )
        // No pending route ends the effect; clearing the flow below re-runs the effect with null,
        // which stops here.
        val route = externalRouteValue ?: return@LaunchedEffect
        // For example, logged in with currentRoute "login" returns early and keeps the route
        // pending; a change of currentRoute re-runs the effect.
        if (!isLoggedInValue || currentRoute in listOf(null, "login", "register", "guest_protect")) {
            return@LaunchedEffect
        }
        Log.i("AdBlockVipMain", "navigate external route=$route")
        // Cleared before navigating so the route is consumed once even when no navigation follows.
        externalNavRoute.value = null
        // A "dashboard" route is only consumed; no navigate call is made for it.
        if (route != "dashboard") {
            navController.navigate(route) {
                // Keeps dashboard on the back stack and removes entries above it; launchSingleTop
                // avoids a second copy of the same destination on top.
                popUpTo("dashboard") { inclusive = false }
                launchSingleTop = true
            }
        }
    }

    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val useExpandedLayout = isWideLayout(screenWidthDp)
    val showsChrome = Routes.showsBottomBar(currentRoute)
    // When the route shows chrome, exactly one of the rail or the bottom bar appears: the rail on
    // wide layouts and the bar otherwise.
    val showsBottomBar = showsChrome && !useExpandedLayout

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            if (showsChrome && useExpandedLayout) {
                PremiumNavigationRail(
                    route = currentRoute,
                    onNavigate = { tab -> navController.navigateToTab(tab) },
                )
            }
            // weight(1f) gives the content the width left over after the rail; the bottom padding
            // reserves room for the overlaid bar so content is not hidden under it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(bottom = if (showsBottomBar) BottomBarHeight.dp else 0.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Caps the content at ContentMaxWidth and centres it, so on wide screens it does
                // not stretch edge to edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .widthIn(max = ContentMaxWidth.dp)
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    if (sessionResolvedValue) {
                        AdBlockNavHost(
                            navController = navController,
                            isLoggedIn = isLoggedInValue,
                        )
                    }
                }
            }
        }
        // Declared after the Row so it draws above the content. It stays composed and uses visible so
        // it can animate in and out.
        AnimatedBottomBar(
            visible = showsBottomBar,
            route = currentRoute,
            onNavigate = { tab -> navController.navigateToTab(tab) },
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}
