package com.brabevio.adblockvip.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import com.brabevio.adblockvip.app.MainActivity
import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.service.dns.DnsMessageCodec
import com.brabevio.adblockvip.app.service.dns.DnsRoutePolicy
import com.brabevio.adblockvip.app.service.dns.DohClient
import com.brabevio.adblockvip.app.service.dns.TunPacket
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * VpnService that captures DNS traffic through a TUN interface, forwards
 * each query to the configured DoH endpoint and writes the answers back.
 *
 * Lifecycle / components:
 *  - [VpnService.Builder] declares the tun interface — local addresses,
 *    the synthetic DNS server, and the routes that redirect DNS traffic
 *    into us.
 *  - [DohClient] is created fresh for every established tunnel and is
 *    NOT reused across restarts.
 *
 * Threading:
 *  - All work runs in [scope], a SupervisorJob on Dispatchers.IO. The
 *    packet pump and every forwarded query are separate children of it.
 */
class DnsVpnService : VpnService() {

    /**
     * SupervisorJob keeps a failing forward or rebuild child from cancelling the pump, the
     * heartbeat or the other forwards.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Set true only after the fd and the DoH client are in place. The pump, heartbeat, network
     * callback and recovery all stop once it turns false.
     */
    private val running = AtomicBoolean(false)

    /**
     * Builds the foreground-service notification for [phase]. Tapping it
     * brings the app back; its action stops protection.
     */
    private fun buildNotification(
        profileName: String?,
        phase: NotificationPhase,
    ) = run {
        val channelId = getString(R.string.dns_channel_id)
        val channel = NotificationChannel(
            channelId,
            getString(R.string.dns_channel_name),
            NotificationManager.IMPORTANCE_LOW,
        ).apply { description = getString(R.string.dns_channel_desc) }
        // Re-creating a channel that already exists is a no-op, so this is safe on every post.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)

        val title = when (phase) {
            NotificationPhase.RUNNING -> getString(R.string.dns_notification_title)
            NotificationPhase.CONNECTING -> getString(R.string.dns_notification_title_connecting)
            NotificationPhase.RECONNECTING -> getString(R.string.dns_notification_title_reconnecting)
        }
        val text = when {
            phase == NotificationPhase.CONNECTING -> getString(R.string.dns_notification_text_connecting)
            phase == NotificationPhase.RECONNECTING -> getString(R.string.dns_notification_text_reconnecting)
            // The profile name is shown only in the RUNNING phase; a null or blank name falls back
            // to the generic text.
            profileName.isNullOrBlank() -> getString(R.string.dns_notification_text_generic)
            else -> getString(R.string.dns_notification_text, profileName)
        }

        // Tap → bring the existing MainActivity to the foreground instead
        // of spawning a duplicate (SINGLE_TOP + CLEAR_TOP).
        val openAppIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Request codes 0 and 1 keep the content and stop PendingIntents distinct.
        val contentIntent = PendingIntent.getActivity(
            this, 0, openAppIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val stopIntent = Intent(this, DnsVpnService::class.java).apply {
            action = ACTION_STOP
        }
        val stopPending = PendingIntent.getService(
            this, 1, stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_splash_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setTimeoutAfter(notificationTimeoutMs(phase))
            .setContentIntent(contentIntent)
            .addAction(
                NotificationCompat.Action(
                    R.drawable.ic_splash_icon,
                    getString(R.string.dns_notification_stop),
                    stopPending,
                ),
            )
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .build()
    }

    enum class NotificationPhase {
        CONNECTING,
        RUNNING,
        RECONNECTING,
    }

    /**
     * applicationContext must implement ServiceGraphProvider, or this cast throws.
     */
    private fun controller(): DnsServiceController =
        (applicationContext as ServiceGraphProvider).dnsServiceController()

    private var tunnel: ParcelFileDescriptor? = null
    private lateinit var dohClient: DohClient
    private var pumpJob: Job? = null
    private var startJob: Job? = null
    private var lastEstablishError: Exception? = null

    /** Watches Android's default network so the tunnel follows network switches. */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /** Periodic tunnel heartbeat writer. */
    private var heartbeatJob: Job? = null

    /** Queries currently queued or being forwarded; capped at [MAX_IN_FLIGHT]. */
    private val inFlight = AtomicInteger(0)

    /** Bounds parallel DoH forwards to [MAX_CONCURRENT_QUERIES]. */
    private val forwardSemaphore = Semaphore(MAX_CONCURRENT_QUERIES)

    /** Set by [fail] so [onDestroy] doesn't overwrite the FAILED state with IDLE. */
    @Volatile private var reportedFailure: Boolean = false

    /**
     * Serializes writes to the TUN file descriptor. Replies are written
     * from several coroutines in parallel; without this lock their bytes
     * could interleave.
     */
    private val writeLock = Any()

    private val reconnectPolicy = TunnelReconnectPolicy()
    private val recoveryMutex = Mutex()

    /** Bumped on each network change — backoff resets when this moves. */
    private val networkEpoch = AtomicInteger(0)

    /** Pending debounced tunnel rebuild after an underlying DNS change. */
    private var rebuildJob: Job? = null

    /** Timestamp of the last underlying-DNS-driven rebuild (in
     *  SystemClock.elapsedRealtime) — gates the rebuild rate limit. */
    private var lastRebuildMs: Long = 0

    /** Snapshot of the DNS server IP set used at the last establish(),
     *  so network callbacks can decide whether a rebuild is worth it. */
    private var establishedDnsServers: Set<String> = emptySet()

    companion object {
        const val ACTION_START = "com.brabevio.adblockvip.app.dns.START"
        const val ACTION_STOP = "com.brabevio.adblockvip.app.dns.STOP"
        const val ACTION_RESTART = "com.brabevio.adblockvip.app.dns.RESTART"

        // One id for every phase, so each post replaces the previous notification.
        const val NOTIFICATION_ID = 0x1092
        const val SESSION_NAME = "AdBlockVipDns"

        /** Cap on queries queued or being forwarded at once. */
        const val MAX_IN_FLIGHT = 128

        /** Cap on parallel DoH requests. */
        const val MAX_CONCURRENT_QUERIES = 8

        private const val TAG = "DnsVpnService"

        /** True while a service instance has a live tunnel. */
        val isRunning: Boolean get() = liveInstance != null

        /** Protects [socket] from the tunnel so DoH traffic doesn't
         *  loop back into it (avoids a routing loop). */
        fun protectSocket(socket: Socket): Boolean {
            // Returns false when no tunnel is live, so callers can tell the socket was not
            // protected.
            return liveInstance?.protect(socket) ?: false
        }

        /** Service instance whose tunnel is currently live, or null. */
        @Volatile private var liveInstance: DnsVpnService? = null

        /**
         * Addresses of the TUN interface and of the synthetic DNS server
         * seen inside the VPN. 100.64.0.x is in the CGNAT range so it's
         * unlikely to collide with real LANs or the underlying Wi-Fi DNS
         * server.
         */
        private const val VPN_ADDRESS = "100.64.0.2"
        private const val VPN_PREFIX = 30
        private const val DNS_ROUTE_ADDRESS = "100.64.0.1"
        private const val DNS_ROUTE_PREFIX = 32
        private const val VPN_ADDRESS_V6 = "fd00:ad:1::2"
        private const val VPN_PREFIX_V6 = 64
        private const val DNS_ROUTE_ADDRESS_V6 = "fd00:ad:1::1"
        // A /128 host route, the IPv6 counterpart of the /32 above.
        private const val DNS_ROUTE_PREFIX_V6 = 128

        /** MTU of the TUN interface; also the size of the packet read buffer. */
        private const val MTU = 1500

        /** Re-post the foreground notification every this many heartbeats. */
        private const val NOTIFICATION_RENEW_EVERY = 4

        // Platform timeouts for the foreground notification: 4 min while
        // running, 1.5 min while connecting or reconnecting.
        private const val NOTIFICATION_TIMEOUT_MS = 4 * 60_000L

        private const val NOTIFICATION_CONNECTING_TIMEOUT_MS = 90_000L

        /** Delay before closing the tunnel after an underlying DNS change,
         *  and the minimum gap between two such rebuilds. */
        private const val NETWORK_REBUILD_DEBOUNCE_MS = 800L
        // Example: a DNS change at t=0 closes the tunnel at t=800 ms. Further changes before
        // t=5000 ms still evict pooled connections but do not rebuild.
        private const val NETWORK_REBUILD_MIN_GAP_MS = 5_000L

        /** Retry cadence once the reconnect ladder is exhausted. */
        private const val SUSTAIN_RETRY_MS = 15_000L

        /**
         * Routes for well-known public DNS resolvers, independent of the
         * configured DoH URL, so queries sent straight to them are also
         * captured by the tunnel.
         */
        private val HARDCODED_DNS_HOSTS: List<String> = listOf(
            "8.8.8.8",              // Google Public DNS (IPv4)
            "8.8.4.4",              // Google Public DNS (secondary)
            "1.1.1.1",              // Cloudflare
            "1.0.0.1",              // Cloudflare (secondary)
            "9.9.9.9",              // Quad9
            "208.67.222.222",       // OpenDNS
            "208.67.220.220",       // OpenDNS (secondary)
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // NOT_STICKY so the system does not recreate the service after an explicit stop.
            ACTION_STOP -> { stop(); return START_NOT_STICKY }
            ACTION_RESTART -> { restart(); return START_STICKY }
        }
        // Bare start and any other action bring the tunnel up.
        start()
        // A sticky restart delivers a null intent; the null action falls through to start().
        return START_STICKY
    }

    /**
     * The user swiped the task away; arm the tunnel guard immediately in
     * case the process gets killed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.i(TAG, "task removed (swipe/clean); arming tunnel guard")
        TunnelGuard.INSTANCE.scheduleImmediate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each step is wrapped so one failure can't skip the rest.
        try { teardown() } catch (t: Throwable) { /* swallow */ }
        // teardown() also nulls it, but it may have thrown before that line.
        liveInstance = null
        // Runs even if teardown threw.
        try { stopForeground(STOP_FOREGROUND_REMOVE) } catch (t: Throwable) { /* swallow */ }
        // fail() already published FAILED; publishing IDLE here would hide it from the UI.
        if (!reportedFailure) publish(State.IDLE)
    }

    /** Starts the tunnel unless it is already running or starting. */
    private fun start() {
        // A repeated start republishes the current state instead of building a second tunnel.
        if (running.get()) {
            publish(State.RUNNING)
            return
        }
        if (startJob?.isActive == true) {
            publish(State.STARTING)
            return
        }
        // Cleared so that a new attempt after a failure lets onDestroy publish IDLE again.
        reportedFailure = false
        publish(State.STARTING)
        // Show a connecting foreground promptly; it's replaced with the
        // running notice once establishment succeeds.
        postNotification(null, NotificationPhase.CONNECTING)
        startJob = scope.launch {
            startTunnel()
        }
    }

    /**
     * Bring the tunnel up. Runs inside [startJob] so [teardown] or
     * [restart] can cancel it.
     */
    private suspend fun startTunnel() {
        val c = controller()
        // An explicit user stop wins over sticky restarts and guard-triggered starts.
        if (c.stoppedByUser()) {
            Log.i(TAG, "start refused: protection explicitly stopped by user")
            publish(State.IDLE)
            stopSelf()
            return
        }
        // prepareTunnel has already handed off the consent intent and stopped the service; no
        // failure is published.
        if (!prepareTunnel()) {
            return
        }
        val active = c.storeSnapshot()
        if (active == null) {
            // No active DNS profile — bail rather than spin up a tunnel
            // that has nowhere to send queries.
            c.publishFailure(DnsServiceController.StartFailure.NoActiveConfig)
            stopSelf()
            return
        }
        postNotification(active.profileName, NotificationPhase.CONNECTING)
        Log.i(TAG, "tunnel config: dohUrl=${active.dohUrl} profile=${active.profileName}")
        val established = establishTunnel(active)
        if (!established) {
            val err = lastEstablishError
            Log.e(TAG, "start failed", err)
            // Map the establish error to a failure category for the UI.
            val vpnPromptCancelled = err is InterruptedException ||
                err is InterruptedIOException
            // Interrupts map to VpnPermissionDenied and IllegalArgumentException to
            // VpnUnsupported. Anything else, including a null error, becomes Other with its
            // message, or "unknown".
            val category = when {
                vpnPromptCancelled -> DnsServiceController.StartFailure.VpnPermissionDenied
                err is IllegalArgumentException -> DnsServiceController.StartFailure.VpnUnsupported
                else -> DnsServiceController.StartFailure.Other(
                    err?.message ?: "unknown",
                )
            }
            fail(err?.message ?: "unknown", category)
        }
    }

    /**
     * Shared failure path: tears the tunnel down, removes the foreground
     * notification, schedules a guard retry, stops the service and
     * publishes the failure. Does not touch the protection-enabled flag.
     */
    private fun fail(reason: String, category: DnsServiceController.StartFailure) {
        Log.e(TAG, "tunnel failed: $reason")
        // Set before stopSelf so the onDestroy it triggers leaves FAILED in place.
        reportedFailure = true
        teardown()
        stopForeground(STOP_FOREGROUND_REMOVE)
        TunnelGuard.INSTANCE.scheduleRetry(this)
        stopSelf()
        publish(State.FAILED)
        controller().publishFailure(category)
    }

    private fun prepareTunnel(): Boolean {
        // prepare returns null when consent is already granted.
        val prepareIntent = VpnService.prepare(this) ?: return true

        // VPN consent is missing; hand the system consent intent to the UI.
        controller().publishConsentRequest(prepareIntent)
        stopSelf()
        return false
    }

    /** Tears the running tunnel down and starts it again; cold-starts if
     *  it isn't running. */
    private fun restart() {
        if (!running.get()) {
            start(); return
        }
        // Cancels an in-flight start before launching the teardown-and-start job.
        startJob?.cancel()
        startJob = scope.launch {
            teardown()
            startTunnel()
        }
    }

    /**
     * Stops the tunnel, the pump, the heartbeat and the network watch.
     * Publishes no state; each caller decides.
     */
    private fun teardown() {
        // Cleared first so the pump exits without trying to recover, and write failures are no
        // longer logged.
        running.set(false)
        liveInstance = null
        unregisterNetworkWatch()
        pumpJob?.cancel()
        startJob?.cancel()
        startJob = null
        heartbeatJob?.cancel()
        heartbeatJob = null
        // Remove the liveness stamp so a deliberate teardown isn't taken
        // for a dead tunnel.
        TunnelHeartbeat.clear(this)
        // A failing close must not stop the rest of teardown.
        runCatching { tunnel?.close() }
        tunnel = null
    }

    /**
     * Builds + establishes the VPN tunnel and spawns the packet pump.
     * Returns `true` when everything is in place; on any exception stores
     * it in [lastEstablishError] and returns `false` — the caller decides
     * how to surface that.
     */
    private suspend fun establishTunnel(active: DnsServiceConfig): Boolean {
        try {
            val builder = Builder()
                .setSession(SESSION_NAME)
                .addAddress(VPN_ADDRESS, VPN_PREFIX)
                .addRoute(DNS_ROUTE_ADDRESS, DNS_ROUTE_PREFIX)
                .addDnsServer(DNS_ROUTE_ADDRESS)
                // IPv6 mirror of the addresses, route and DNS server above.
                .addAddress(VPN_ADDRESS_V6, VPN_PREFIX_V6)
                .addRoute(DNS_ROUTE_ADDRESS_V6, DNS_ROUTE_PREFIX_V6)
                .addDnsServer(DNS_ROUTE_ADDRESS_V6)

            // Capture only DNS: route the underlying network's DNS servers
            // into the tunnel instead of all traffic.
            val underlying = underlyingDnsServers()
            // Remember the DNS servers this tun was built for; onNetworkChanged
            // rebuilds only when this set actually changes.
            establishedDnsServers = underlying.map { it.hostAddress ?: "" }.toSet()
            for (server in underlying) {
                try {
                    // Each underlying server gets its own prefix. One rejected route is skipped so
                    // it cannot fail the whole establish.
                    builder.addRoute(server, DnsRoutePolicy.prefixBitsFor(server))
                } catch (e: IllegalArgumentException) {
                    Log.w(TAG, "skipped DNS route ${server}: ${e.message}")
                }
            }

            // Routes for well-known public resolvers, regardless of the
            // configured provider.
            for (host in HARDCODED_DNS_HOSTS) {
                try {
                    // /32 host route, so only that one address enters the tunnel.
                    builder.addRoute(host, 32)
                } catch (e: Exception) {
                    Log.w(TAG, "skipped hardcoded DNS route $host: ${e.message}")
                }
            }

            builder
                .setMtu(MTU)
                .setBlocking(true)
                .addDisallowedApplication(packageName)  // our own DoH traffic must not loop into the VPN.

            // Keep banking apps off the tunnel when the profile asks for it.
            if (active.bypassBankingApps) {
                for (pkg in BankingAppsDetector.getExcludedPackages(this)) {
                    try {
                        builder.addDisallowedApplication(pkg)
                        Log.i(TAG, "Excluded banking app from VPN tunnel: $pkg")
                    } catch (e: Exception) {
                        Log.w(TAG, "Could not exclude banking package $pkg: ${e.message}")
                    }
                }
            }

            // User-selected apps to keep off the tunnel; our own package is
            // already excluded above.
            for (pkg in active.customBypassPackages) {
                if (pkg == packageName) continue
                try {
                    builder.addDisallowedApplication(pkg)
                } catch (e: Exception) {
                    Log.w(TAG, "Could not exclude custom package $pkg: ${e.message}")
                }
            }

            // A null fd is turned into an exception so it lands in lastEstablishError and is
            // reported as Other.
            val fd: ParcelFileDescriptor = builder.establish()
                ?: throw IllegalStateException("VpnService.Builder.establish() returned null (permission revoked?)")
            tunnel = fd

            // Fresh client per session so idle connections from a prior
            // session aren't reused.
            dohClient = controller().newClient()
            // Clears any pooled connections before the first query.
            dohClient.dropStaleConnections()

            lastEstablishError = null
            // Set only after dohClient is assigned; onNetworkChanged and the pump read dohClient
            // once this is true.
            running.set(true)

            // From here protectSocket works for the new client's sockets.
            liveInstance = this
            publish(State.RUNNING)
            // Liveness stamp for the tunnel guard, refreshed by the heartbeat.
            TunnelHeartbeat.write(this)
            startHeartbeat()
            postNotification(active.profileName, NotificationPhase.RUNNING)

            markProtectionEnabled(true)
            // The periodic guard runs only while protection is up; stop() cancels it.
            TunnelGuard.INSTANCE.schedulePeriodic(this)
            TunnelGuard.INSTANCE.clearResumeNotice(this)
            // A rebuild pending from before this establish targets an older fd; cancelled.
            rebuildJob?.cancel()

            // Watch the default network so the tunnel can be rebuilt when
            // the underlying DNS servers change.
            registerNetworkWatch()

            // Spawn the pump; it runs while `running` is true and the
            // tunnel can be read.
            pumpJob = scope.launch {
                // The pump gets this exact fd, so its cleanup closes this descriptor and no newer
                // one.
                pumpLoop(fd, active)
            }
            return true
        } catch (e: Exception) {
            // Catches every exception from building and establishing; the caller maps it to a
            // failure category.
            lastEstablishError = e
            return false
        }
    }

    /**
     * Registers a callback that calls [onNetworkChanged] whenever the
     * default network becomes available, is lost, or changes its link
     * properties.
     *
     * No-op if already registered.
     */
    private fun registerNetworkWatch() {
        if (networkCallback != null) return
        val cm = getSystemService(ConnectivityManager::class.java) ?: return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { onNetworkChanged() }
            override fun onLost(network: Network) { onNetworkChanged() }
            override fun onLinkPropertiesChanged(network: Network, properties: LinkProperties) {
                onNetworkChanged()
            }
        }
        // A failed registration is only logged; the tunnel still runs without network tracking.
        runCatching { cm.registerDefaultNetworkCallback(cb) }
            .onFailure { Log.w(TAG, "network callback registration failed: ${it.message}") }
        networkCallback = cb
    }

    private fun unregisterNetworkWatch() {
        val cb = networkCallback ?: return
        runCatching {
            getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(cb)
        }
        networkCallback = null
    }

    /**
     * Fired by [registerNetworkWatch] on every default-network change.
     *
     *  - always evicts pooled DoH connections;
     *  - closes the tunnel (after a debounce) only when the underlying DNS
     *    servers differ from those at the last establish and the last
     *    rebuild is long enough ago; the pump then recovers it.
     */
    private fun onNetworkChanged() {
        // Before running is set, dohClient may not be initialized yet.
        if (!running.get()) return
        // The epoch change tells recoverTunnel to reset its reconnect ladder.
        networkEpoch.incrementAndGet()
        runCatching { dohClient.dropStaleConnections() }
            .onFailure { Log.w(TAG, "couldn't evict connection pool: ${it.message}") }

        val now = SystemClock.elapsedRealtime()
        // Gap is measured from the last scheduled rebuild, not from the last callback.
        if (now - lastRebuildMs < NETWORK_REBUILD_MIN_GAP_MS) return

        val current = underlyingDnsServers().map { it.hostAddress ?: "" }.toSet()
        // Set comparison: the same servers in a different order count as unchanged.
        if (current == establishedDnsServers) return

        // Stamped when the rebuild is scheduled, so callbacks during the debounce are rate-limited
        // too.
        lastRebuildMs = now
        Log.i(TAG, "underlying DNS changed (${establishedDnsServers.size}→${current.size}); rebuilding tunnel")
        // The job closes only this fd. A tunnel re-established during the debounce is left alone.
        val old = tunnel
        rebuildJob?.cancel()
        rebuildJob = scope.launch {
            delay(NETWORK_REBUILD_DEBOUNCE_MS)
            if (!running.get()) return@launch
            val active = tunnel ?: return@launch
            if (active != old) return@launch
            // Closing the fd ends the pump's read; because running is still true, the pump then
            // recovers the tunnel.
            runCatching { active.close() }
        }
    }

    private fun publish(state: State) {
        DnsServiceBus.publish(state)
    }

    /**
     * Reads the active network's DNS server addresses, used for the
     * `addRoute` calls so DNS traffic to them is captured by the tunnel.
     * Our own synthetic DNS addresses and servers rejected by
     * [DnsRoutePolicy] are left out; returns an empty list when there is
     * no active network.
     */
    private fun underlyingDnsServers(): List<InetAddress> {
        val cm = getSystemService(ConnectivityManager::class.java) ?: return emptyList()
        val active = cm.activeNetwork ?: return emptyList()
        val link = cm.getLinkProperties(active) ?: return emptyList()
        // The synthetic servers are excluded so the tunnel's own DNS addresses are never routed or
        // compared as underlying servers.
        val vpnSyntheticDns = setOf(DNS_ROUTE_ADDRESS, DNS_ROUTE_ADDRESS_V6)
        return link.dnsServers
            .filterNotNull()
            .filter { DnsRoutePolicy.isRoutableDnsServer(it, vpnSyntheticDns) }
    }

    /**
     * Reads raw packets from the TUN, parses out DNS questions, forwards
     * them through [DohClient] and writes the responses back. The loop
     * exits when the service stops running or the read fails. The streams
     * and the descriptor are then closed; if the service is still meant to
     * be running, the tunnel is recovered. A caught throwable is rethrown
     * afterwards.
     */
    private suspend fun pumpLoop(
        fd: ParcelFileDescriptor,
        active: DnsServiceConfig,
    ) {
        val input = FileInputStream(fd.fileDescriptor)
        val output = FileOutputStream(fd.fileDescriptor)
        // One buffer is reused for every read. Each packet is copied out because its forward
        // outlives the next read.
        val buffer = ByteArray(MTU)
        var failure: Throwable? = null
        try {
            while (running.get()) {
                val n = try {
                    input.read(buffer)
                } catch (e: InterruptedIOException) {
                    break
                } catch (e: Exception) {
                    if (running.get()) Log.w(TAG, "tunnel read failed: ${e.message}")
                    break
                }
                // A negative read means end of stream and ends the loop; zero reads carry no packet
                // and are skipped.
                if (n < 0) break
                if (n == 0) continue

                // Sized to n, so later reads into the buffer cannot change this packet.
                val packet = buffer.copyOf(n)
                val parsed = TunPacket.INSTANCE.parse(packet)
                if (parsed == null) {
                    Log.w(TAG, "dropped non-DNS-UDP packet (${n}B)")
                    continue
                }
                val question = DnsMessageCodec.parseQuestion(parsed.dnsPayload)
                if (question == null) {
                    Log.w(TAG, "dropped unparsable DNS payload (${parsed.dnsPayload.size}B)")
                    continue
                }
                // Marker hostnames are answered locally and never reach
                // the DoH upstream.
                val isProbeMarker = question.name.equals("dns.probe-host.example", ignoreCase = true) ||
                    question.name.equals("probe-host.example", ignoreCase = true)
                if (isProbeMarker) {
                    // Empty answer for AAAA (type 28), a fixed A record otherwise.
                    val synthResponse = if (question.type == 28) {
                        DnsMessageCodec.buildEmptyAnswer(question)
                    } else {
                        DnsMessageCodec.buildAAnswer(question, "203.0.113.10")
                    }
                    writePacket(output, parsed.buildReply(synthResponse))
                    continue
                }
                // Backpressure: when too many forwards are in flight,
                // answer with the loopback reply at once instead of
                // queueing another upstream request.
                if (inFlight.incrementAndGet() > MAX_IN_FLIGHT) {
                    inFlight.decrementAndGet()
                    val backpressureResponse = DnsMessageCodec.buildLoopbackAnswer(question)
                    writePacket(output, parsed.buildReply(backpressureResponse))
                    // Recorded with the same flags as the no-answer path in forward.
                    controller().recordQuery(question.name, false, false)
                    continue
                }
                // Each forward is its own child of the scope; the pump never waits for an answer.
                scope.launch {
                    try {
                        // At most 8 forwards talk to DoH at once; the rest of the up to 128 queued
                        // wait for a permit.
                        forwardSemaphore.withPermit {
                            forward(output, active.dohUrl, parsed, question)
                        }
                    } finally {
                        // In finally, so the count drops even when the forward throws or is
                        // cancelled.
                        inFlight.decrementAndGet()
                    }
                }
            }
        } catch (e: Throwable) {
            // Kept for rethrow after cleanup, so a cancellation still
            // reaches the coroutine.
            failure = e
        }
        // Best-effort cleanup: each resource closes independently so one
        // failure cannot leak the others.
        try { input.close() } catch (_: Throwable) {}
        try { output.close() } catch (_: Throwable) {}
        try { fd.close() } catch (_: Throwable) {}
        // A newer tunnel may already hold the field; only this pump's own fd is cleared.
        val ownsTunnel = tunnel === fd
        // While null, the heartbeat skips its stamp and renewal.
        if (ownsTunnel) tunnel = null
        // A stopped service must not reconnect.
        if (!running.get()) {
            failure?.let { throw it }
            return
        }
        // The tunnel died while it should be running: recover it, unless its interface was
        // already released for an in-place recovery.
        if (ownsTunnel) onTunnelDied(active)
        failure?.let { throw it }
    }

    private suspend fun onTunnelDied(active: DnsServiceConfig) {
        // Recoveries from the pump and from onRevoke run one at a time, never overlapping
        // establishes.
        recoveryMutex.withLock { recoverTunnel(active) }
    }

    /**
     * Reconnect the tunnel after it died on its own: one immediate attempt,
     * then the backoff ladder of [reconnectPolicy]. A network change resets
     * the ladder; once it is exhausted, retries continue every
     * [SUSTAIN_RETRY_MS] unless VPN consent was revoked, which stops
     * protection.
     */
    private suspend fun recoverTunnel(active: DnsServiceConfig) {
        if (!running.get()) return
        Log.w(TAG, "tunnel died unexpectedly; attempting recovery")
        showReconnecting(active.profileName)
        // Success starts a new pump, and this older pump simply returns.
        if (establishTunnel(active)) {
            Log.i(TAG, "tunnel recovered immediately")
            return
        }
        // The epoch is captured after the immediate attempt; a later network change restarts the
        // ladder from attempt 1.
        var epoch = networkEpoch.get()
        var attempt = 0
        while (true) {
            if (!running.get()) return
            val currentEpoch = networkEpoch.get()
            if (currentEpoch != epoch) {
                Log.i(TAG, "network changed during recovery; resetting reconnect budget")
                epoch = currentEpoch
                attempt = 0
            }
            attempt++
            val backoff = reconnectPolicy.nextDelay(attempt)
            // A null delay means the ladder is exhausted.
            if (backoff == null) {
                Log.w(TAG, "reconnect ladder exhausted after $attempt tries; sustaining retries")
                // Without consent no establish can succeed, so protection is stopped instead of
                // retrying forever.
                if (VpnService.prepare(this) != null) {
                    Log.i(TAG, "consent revoked during recovery; stopping protection")
                    stop()
                    return
                }
                delay(SUSTAIN_RETRY_MS)
                // After the sustain delay the ladder starts over from its first step.
                attempt = 0
                continue
            }
            delay(backoff)
            // A stop during the delay must not be undone by a late establish.
            if (!running.get()) return
            if (establishTunnel(active)) {
                Log.i(TAG, "tunnel recovered on attempt #$attempt")
                return
            }
        }
    }

    /** Releases the interface and re-establishes it from the stored config. */
    private suspend fun recoverInPlace() {
        // running stays true, so the recovery that follows does not bail out at its first check.
        releaseInterface()
        val recovery = controller().storeSnapshot()
        if (recovery == null) {
            // No active config means there's nothing to recover into.
            fail("vpn revoked; no active config", DnsServiceController.StartFailure.NoActiveConfig)
            return
        }
        onTunnelDied(recovery)
    }

    /**
     * Releases the current tun before a fresh establish, leaving `running`
     * set. Also cancels [pumpJob] so a stale read loop on the prior fd
     * can't race the new pump. Safe to call when there is no tun.
     */
    private fun releaseInterface() {
        unregisterNetworkWatch()
        pumpJob?.cancel()
        pumpJob = null
        heartbeatJob?.cancel()
        heartbeatJob = null
        TunnelHeartbeat.clear(this)
        runCatching { tunnel?.close() }
        tunnel = null
        // Cleared so protectSocket reports false until the next establish.
        liveInstance = null
    }

    /**
     * Re-posts the last foreground notification. Failures are logged and
     * otherwise ignored.
     */
    private fun renewNotification() {
        val cached = lastNotification ?: return
        runCatching { startForegroundCompat(cached) }
            .onFailure { Log.w(TAG, "notification renew failed: ${it.message}") }
    }

    /**
     * Every 15 s, while the tunnel is up, writes the heartbeat stamp and
     * re-posts the foreground notification every
     * [NOTIFICATION_RENEW_EVERY] beats.
     */
    private fun startHeartbeat() {
        heartbeatJob?.cancel()
        var notifTick = 0
        heartbeatJob = scope.launch {
            while (isActive) {
                // Example: a beat every 15 s renews the notification every 4 beats, i.e. every 60
                // s. That is within both the 90 s and the 4-minute timeouts.
                delay(TunnelHeartbeat.WRITE_INTERVAL_MS)
                // Beats without a live tunnel write no stamp and do not count toward renewal.
                if (running.get() && tunnel != null) {
                    TunnelHeartbeat.write(this@DnsVpnService)
                    notifTick++
                    if (notifTick >= NOTIFICATION_RENEW_EVERY) {
                        renewNotification()
                        notifTick = 0
                    }
                }
            }
        }
    }

    /** Last posted foreground notification, re-posted by [renewNotification]. */
    private var lastNotification: android.app.Notification? = null

    private fun startForegroundCompat(notification: android.app.Notification) {
        // From Android 14, startForeground takes an explicit type, which must match a type
        // declared for the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED,
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun notificationTimeoutMs(phase: NotificationPhase): Long =
        when (phase) {
            NotificationPhase.RUNNING -> NOTIFICATION_TIMEOUT_MS
            NotificationPhase.CONNECTING,
            NotificationPhase.RECONNECTING,
                -> NOTIFICATION_CONNECTING_TIMEOUT_MS
        }

    private fun postNotification(
        profileName: String?,
        phase: NotificationPhase,
    ) {
        // A rejected startForeground is logged rather than crashing the service.
        runCatching {
            val notification = buildNotification(profileName, phase)
            // Cached before posting, so a renewal re-posts the latest phase even if this post
            // failed.
            lastNotification = notification
            startForegroundCompat(notification)
        }.onFailure { e ->
            Log.w(TAG, "notification post failed ($phase): ${e.message}")
        }
    }

    private fun markProtectionEnabled(enabled: Boolean) {
        // Written off the main thread and not awaited, so it can complete after stopSelf.
        scope.launch {
            runCatching { controller().setProtectionEnabled(enabled) }
                .onFailure { Log.w(TAG, "protection flag write failed: ${it.message}") }
        }
    }

    private fun markUserStopped(stopped: Boolean) {
        scope.launch {
            runCatching { controller().setUserStoppedProtection(stopped) }
                .onFailure { Log.w(TAG, "user-stopped flag write failed: ${it.message}") }
        }
    }

    private fun showReconnecting(profileName: String?) {
        // Reconnecting is published as STARTING; the UI has no separate reconnecting state.
        publish(State.STARTING)
        postNotification(profileName, NotificationPhase.RECONNECTING)
    }

    /**
     * Explicit stop: tears the tunnel down, records that the user stopped
     * protection, cancels the tunnel guard and stops the service.
     */
    private fun stop() {
        // Teardown first, so the pump sees running=false and does not try to recover.
        teardown()
        markProtectionEnabled(false)
        markUserStopped(true)
        // Cancelled so the guard does not bring back a tunnel the user stopped.
        TunnelGuard.INSTANCE.cancel(this)
        TunnelGuard.INSTANCE.clearResumeNotice(this)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        publish(State.IDLE)
    }

    /**
     * Forwards one DNS query through DoH and writes the response. When
     * the upstream gives no answer, a loopback answer is written instead.
     */
    private fun forward(
        output: FileOutputStream,
        dohUrl: String,
        parsed: TunPacket.Parsed,
        question: DnsMessageCodec.Question,
    ) {
        val response = try {
            // Exceptions become null, so every upstream failure gets the same loopback reply.
            dohClient.queryOrLog(dohUrl, parsed.dnsPayload)
        } catch (e: Exception) {
            null
        }
        if (response == null) {
            val answer = DnsMessageCodec.buildLoopbackAnswer(question)
            writePacket(output, parsed.buildReply(answer))
            controller().recordQuery(question.name, false, false)
            return
        }
        writePacket(output, parsed.buildReply(response))
        // RCODE 0 = NOERROR (success), everything else counts as an error.
        val rcode = DnsMessageCodec.rcodeOrNull(response)
        // An unreadable rcode counts as success. Example: rcode 3 gives errored = true.
        val errored = rcode != null && rcode != 0
        controller().recordQuery(question.name, errored, true)
    }

    /** Service state published on [DnsServiceBus]. */
    enum class State { IDLE, STARTING, RUNNING, FAILED }

    private fun writePacket(output: FileOutputStream, bytes: ByteArray) {
        // A blocking lock held only for one write plus flush, so concurrent replies never
        // interleave in the fd.
        synchronized(writeLock) {
            try {
                output.write(bytes)
                output.flush()
            } catch (e: Exception) {
                // Only logged; no state change here. A dead tunnel is
                // noticed by the pump's read.
                if (running.get()) {
                    Log.w(TAG, "tunnel write failed: ${e.message}")
                }
            }
        }
    }

    /**
     * If VPN consent was revoked, stops protection. If the system revoked
     * the tunnel with consent intact, schedules a guard retry and, while
     * running, recovers the tunnel in place.
     */
    override fun onRevoke() {
        super.onRevoke()
        // VpnService.prepare(ctx) returning non-null means consent is gone.
        val consentIntact = VpnService.prepare(this) == null
        if (!consentIntact) {
            Log.i(TAG, "vpn consent revoked by user; stopping protection")
            stop()
            return
        }
        Log.w(TAG, "vpn revoked by system (consent intact); recovering in place")
        // Scheduled even when not running, so the guard can still bring protection back.
        TunnelGuard.INSTANCE.scheduleRetry(this)
        if (!running.get()) return
        // Cancels a pending start so it cannot establish alongside the in-place recovery.
        startJob?.cancel()
        startJob = scope.launch {
            recoverInPlace()
        }
    }
}
