package com.brabevio.adblockvip.app.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import java.util.Locale

/**
 * Sends a YouTube link to an installed YouTube client.
 *
 * Distinguishes the two YouTube packages: `music.youtube.com` opens the YouTube
 * Music app (`com.google.android.apps.youtube.music`), everything else opens the
 * regular YouTube app.
 *
 * `setPackage` forces the target YouTube client; [openVideo] verifies the intent
 * resolves and otherwise launches the target package directly.
 */
object YouTubeLauncher {
    private const val TAG = "AdBlockVipYouTube"
    /** Regular YouTube app package. */
    const val PACKAGE = "com.google.android.youtube"
    private const val MUSIC_PACKAGE = "com.google.android.apps.youtube.music"
    private val HOSTS = listOf("youtube.com", "", "youtube-nocookie.com")

    /** YouTube Music host gets routed to the YT Music app; all other hosts to the
     *  regular YouTube app. Case-insensitive prefix match on `music.youtube.com`. */
    private fun packageFor(host: String?): String {
        val lower = host?.lowercase(Locale.ROOT).orEmpty()
        return if (lower.startsWith("music.youtube.com")) MUSIC_PACKAGE else PACKAGE
    }

    /** True if the YouTube client for [host] is installed and launchable. Without a
     *  host this checks the regular YouTube app. */
    fun isInstalled(context: Context, host: String? = null): Boolean = runCatching {
        context.packageManager.getLaunchIntentForPackage(packageFor(host)) != null
    }.getOrDefault(false)

    /** True if [host] matches a YouTube-owned domain (with or without subdomain). */
    fun isYouTubeHost(host: String?): Boolean {
        val h = host?.lowercase(Locale.ROOT).orEmpty()
        return HOSTS.any { h == it || h.endsWith(".$it") }
    }

    /**
     * Launches the regular YouTube app. Returns false when it is not installed or the
     * launch fails.
     */
    fun openApp(context: Context): Boolean {
        val intent = runCatching {
            context.packageManager.getLaunchIntentForPackage(PACKAGE)
        }.getOrNull() ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        return runCatching { context.startActivity(intent); true }
            .onFailure { Log.i(TAG, "openApp failed: ${it.message}") }
            .getOrDefault(false)
    }

    /** Hand the URL to the system browser. */
    fun openInBrowser(context: Context, uri: Uri): Boolean = runCatching {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        true
    }.getOrDefault(false)

    /**
     * Open the YouTube app on the given video URI. Returns false when no YouTube client is
     * installed or the launch fails; the caller decides whether to fall back to the browser.
     */
    fun openVideo(context: Context, uri: Uri): Boolean {
        val pkg = packageFor(uri.host)
        val pm = context.packageManager
        val installed = runCatching { pm.getLaunchIntentForPackage(pkg) }.getOrNull() != null
        if (!installed) return false

        val direct = Intent(Intent.ACTION_VIEW, uri).setPackage(pkg)
        val target = runCatching {
            direct.takeIf { it.resolveActivity(pm) != null }
        }.getOrNull()
            // If the VIEW intent does not resolve in the target package, launch the package directly.
            ?: runCatching { pm.getLaunchIntentForPackage(pkg) }.getOrNull()
            ?: return false

        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return runCatching { context.startActivity(target); true }
            .onFailure { Log.i(TAG, "openVideo failed: ${it.message}") }
            .getOrDefault(false)
    }
}
