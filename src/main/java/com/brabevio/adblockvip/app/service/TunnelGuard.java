/*
 * Keeps a single wake-up alarm aimed at TunnelGuardReceiver, and keeps a small retry counter in
 * SharedPreferences that picks the alarm's delay. schedulePeriodic and scheduleImmediate clear the
 * counter first. scheduleRetry reads the counter, arms the matching delay and advances it, so
 * repeated retries wait 5, 15, 30 and then 60 seconds, staying at 60. Every arm and cancel
 * rebuilds the same PendingIntent, so a new alarm replaces the old one and cancel can find it.
 * postResumeNotice and clearResumeNotice share NOTICE_ID to show and remove one notification.
 */
package com.brabevio.adblockvip.app.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brabevio.adblockvip.app.MainActivity;
import com.brabevio.adblockvip.app.R;

import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;

/**
 * Watchdog for the DNS tunnel. It arms an alarm that wakes TunnelGuardReceiver, either on the
 * normal interval or one step down a backoff chain of retries, and it can post a local notice
 * that opens the app.
 */
public final class TunnelGuard {

    private static final String TAG = "TunnelGuard";
    public static final String CHANNEL_ID = "tunnel_guard";
    /**
     * Serves as both the notification id and the request code of the notice's tap PendingIntent,
     * so clearResumeNotice removes exactly what postResumeNotice posted.
     */
    private static final int NOTICE_ID = 4243;
    /**
     * Request code of the alarm PendingIntent; it must match between arm and cancel or cancel
     * would miss the armed alarm.
     */
    private static final int REQUEST_CODE = 7711;
    private static final String PREFS = "tunnel_guard";
    /**
     * Holds the chain index the next scheduleRetry will use, kept between 0 and the last index.
     */
    private static final String KEY_RETRY_ATTEMPT = "retry_attempt";

    /** Normal liveness tick while the tunnel is up. */
    public static final long INTERVAL_MS = 60_000L;
    /** Short check delay. */
    public static final long IMMEDIATE_MS = 5_000L;
    /** Backoff steps for scheduleRetry; the last step repeats. */
    private static final long[] RETRY_CHAIN_MS = {5_000L, 15_000L, 30_000L, 60_000L};

    /**
     * The class has no instance fields, so one shared instance serves all callers.
     */
    public static final TunnelGuard INSTANCE = new TunnelGuard();

    private TunnelGuard() {}

    /**
     * Returns null when the service is missing or is not an AlarmManager, and every caller treats
     * null as nothing to do.
     */
    private AlarmManager alarmManager(Context context) {
        Object service = context.getSystemService(Context.ALARM_SERVICE);
        return service instanceof AlarmManager ? (AlarmManager) service : null;
    }

    private void arm(Context context, long delayMs) {
        // A failure leaves nothing armed, so it is logged rather than swallowed.
        AlarmManager am = alarmManager(context);
        if (am == null) return;
        // elapsedRealtime counts time since boot, sleep included, so the alarm is not moved by
        // wall-clock changes; the _WAKEUP type wakes the device to deliver it.
        long at = SystemClock.elapsedRealtime() + delayMs;
        PendingIntent pi = pendingIntent(context);
        Throwable failed = null;
        try {
            // Exact alarms are used when allowed; otherwise the system may deliver the alarm later
            // than at. Both calls still fire in Doze.
            if (canUseExactAlarms(context)) {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pi);
            } else {
                am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pi);
            }
        } catch (Throwable t) {
            failed = t;
        }
        if (failed != null) Log.w(TAG, "arm failed (" + delayMs + "ms): " + failed.getMessage());
    }

    /**
     * Rebuilt each call with the same component, action and request code, so the system sees one
     * PendingIntent; that is what lets a new alarm replace the armed one and lets cancel remove
     * it.
     */
    private PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, TunnelGuardReceiver.class);
        intent.setAction("com.brabevio.adblockvip.app.dns.GUARD");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags);
    }

    /** Clears the retry history, so the next retry starts at the first step of the chain. */
    private void resetRetryChain(Context context) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a scheduleRetry right after reads 0. A failure is ignored and leaves the old counter.
        try {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().putInt(KEY_RETRY_ATTEMPT, 0).apply();
        } catch (Throwable ignored) {
        }
    }

    /** API 31+: exact alarms are a runtime capability, not a given. */
    public boolean canUseExactAlarms(Context context) {
        // Before Android 12, exact alarms need no runtime grant, so true is returned without
        // asking the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        AlarmManager am = alarmManager(context);
        return am != null && am.canScheduleExactAlarms();
    }

    /** Cancels the pending alarm and clears the retry history. */
    public void cancel(Context context) {
        try {
            AlarmManager am = alarmManager(context);
            // cancel needs a PendingIntent equal to the one arm used, which pendingIntent
            // rebuilds.
            if (am != null) am.cancel(pendingIntent(context));
        } catch (Throwable ignored) {
        }
        // The counter is reset even if cancelling the alarm threw, so the next chain starts at its
        // first step.
        resetRetryChain(context);
    }

    public void clearResumeNotice(Context context) {
        try {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            if (nm != null) nm.cancel(NOTICE_ID);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Delay for the given retry attempt. Anything past the end of the chain stays at the last
     * step, and anything below zero at the first.
     */
    public long retryDelayMs(int attempt) {
        // Example: with four steps the last index is 3, so attempt 7 gives index 3 (60000 ms) and
        // attempt -1 gives index 0 (5000 ms).
        int index = RangesKt.coerceIn(attempt, 0, ArraysKt.getLastIndex(RETRY_CHAIN_MS));
        return RETRY_CHAIN_MS[index];
    }

    /** Starts a fresh retry chain and arms its first step. */
    public void scheduleImmediate(Context context) {
        // Because the counter is reset first, the armed delay is always the first step, 5000 ms,
        // and the counter is left at 1.
        resetRetryChain(context);
        scheduleRetry(context);
    }

    public void schedulePeriodic(Context context) {
        resetRetryChain(context);
        // Clearing the counter means a later failure starts the backoff from its first step
        // instead of resuming an old chain.
        arm(context, INTERVAL_MS);
    }

    /** One step down the backoff chain. */
    public void scheduleRetry(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The delay comes from the stored attempt before it is advanced.
        int attempt = prefs.getInt(KEY_RETRY_ATTEMPT, 0);
        long delay = retryDelayMs(attempt);
        int next = attempt + 1;
        int lastIndex = ArraysKt.getLastIndex(RETRY_CHAIN_MS);
        // The stored value never passes the last index: after 0, 1, 2 and 3 it stays at 3, so
        // every later retry waits 60000 ms.
        prefs.edit().putInt(KEY_RETRY_ATTEMPT, next > lastIndex ? lastIndex : next).apply();
        // Arming happens after the write, so the counter has moved on even if arming fails.
        arm(context, delay);
    }

    /** Posts a local notice that opens the app when tapped. */
    public void postResumeNotice(Context context) {
        Throwable failed = null;
        try {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            // Returning here skips the log, since nothing threw.
            if (nm == null) return;
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.guard_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.guard_channel_desc));
            // The channel object is built every time but registered only when missing, so the name
            // and description from first creation are kept.
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(channel);
            }
            Intent open = new Intent(context, MainActivity.class);
            // Tapping brings an existing MainActivity forward instead of stacking a new instance
            // on top.
            open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pi = PendingIntent.getActivity(context, NOTICE_ID, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The body is repeated as BigTextStyle so the full text shows when expanded.
            Notification n = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_splash_icon)
                    .setContentTitle(context.getString(R.string.guard_notice_title))
                    .setContentText(context.getString(R.string.guard_notice_text))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.guard_notice_text)))
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .build();
            // Posting again with the same id replaces a notice already shown, and setAutoCancel
            // removes it when tapped.
            nm.notify(NOTICE_ID, n);
        } catch (Throwable t) {
            failed = t;
        }
        if (failed != null) Log.w(TAG, "notice failed: " + failed.getMessage());
    }
}
