package com.brabevio.adblockvip.app.data.api

/**
 * Host checks for the Google sign-in that links a YouTube account inside the watch tab.
 */
object GoogleAuth {
    /** Hosts that serve the sign-in pages and may hold the bridge while signing in. */
    fun isSignInHost(host: String): Boolean {
        val h = host.lowercase()
        return h == "google.com" || h.endsWith(".google.com") ||
            h == "accounts.youtube.com"
    }

    /**
     * The YouTube site itself, where the sign-in lands once it is complete; the accounts host
     * (part of the sign-in) does not count.
     */
    fun isYouTubeHost(host: String): Boolean {
        val h = host.lowercase()
        return h == "youtube.com" || h == "www.youtube.com" || h == "m.youtube.com"
    }
}
