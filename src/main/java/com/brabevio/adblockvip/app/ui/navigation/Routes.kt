package com.brabevio.adblockvip.app.ui.navigation

import java.net.URLEncoder
import java.util.Base64

// Route strings and route builders shared by the navigation graph and the tab bar.
object Routes {
    const val LOGIN = "login"
    const val REGISTER = "register"
    const val PLANS = "plans"

    // The checkout target travels base64url-encoded (without padding) in the `url` argument.
    const val CHECKOUT = "checkout"
    const val CHECKOUT_ARG_URL = "url"
    const val CHECKOUT_PATTERN = "checkout?$CHECKOUT_ARG_URL={$CHECKOUT_ARG_URL}"
    fun checkout(url: String): String {
        // The URL-safe alphabet uses '-' and '_' instead of '+' and '/', so the value stays one
        // query argument. For example, "a" encodes to "YQ" rather than "YQ==".
        val encoded = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(url.toByteArray(Charsets.UTF_8))
        return "checkout?$CHECKOUT_ARG_URL=$encoded"
    }

    // Returns "" for a missing, empty or undecodable argument.
    fun decodeCheckoutUrl(encoded: String?): String {
        val value = encoded ?: ""
        if (value.isEmpty()) return ""
        return runCatching {
            // Unpadded input decodes as is. Illegal characters throw, and runCatching turns that
            // into "". Non-ASCII input becomes '?' here, which then fails to decode.
            String(Base64.getUrlDecoder().decode(value.toByteArray(Charsets.US_ASCII)), Charsets.UTF_8)
        }.getOrDefault("")
    }
    const val DASHBOARD = "dashboard"
    const val ACTIVITY = "activity"
    const val RULES = "rules"
    const val LINKS = "links"
    const val SETTINGS = "settings"
    const val DEVICES = "devices"
    const val NOTIFICATIONS = "notifications"
    const val ROUTERS = "routers"
    const val PROTECTION = "protection"

    // Optional arguments of the protection route.
    const val PROTECTION_ARG_CONFIG_ID = "configId"
    const val PROTECTION_ARG_TITLE = "title"
    const val PROTECTION_PATTERN =
        "protection?$PROTECTION_ARG_CONFIG_ID={$PROTECTION_ARG_CONFIG_ID}&$PROTECTION_ARG_TITLE={$PROTECTION_ARG_TITLE}"

    // Build the protection route carrying the optional id/title params. Blank values are
    // left out; the title is URL-encoded here (kept as is if encoding fails).
    fun protection(configId: String? = null, title: String? = null): String {
        val params = buildList {
            // configId goes in verbatim and is not URL-encoded.
            if (!configId.isNullOrBlank()) add("$PROTECTION_ARG_CONFIG_ID=$configId")
            if (!title.isNullOrBlank()) add(
                "$PROTECTION_ARG_TITLE=${
                    runCatching {
                        URLEncoder.encode(title, "UTF-8")
                    }.getOrDefault(title)
                }"
            )
        }
        // For example, protection("42", "My Rules") gives "protection?configId=42&title=My+Rules",
        // and protection() gives "protection".
        return if (params.isEmpty()) PROTECTION else "$PROTECTION?${params.joinToString("&")}"
    }
    const val INCIDENTS = "incidents"

    // In-app PWA browser; `v` carries an optional video id.
    const val WATCH = "watch"
    const val WATCH_ARG_VIDEO = "v"
    const val WATCH_PATTERN = "watch?$WATCH_ARG_VIDEO={$WATCH_ARG_VIDEO}"

    // Only ids of 6–20 chars from [A-Za-z0-9_-] are accepted as video ids.
    private val VIDEO_ID = Regex("^[A-Za-z0-9_-]{6,20}$")

    /**
     * An empty or invalid id gives the bare route. For example, watch("abc") is "watch" because it
     * has fewer than 6 chars.
     */
    fun watch(videoId: String = ""): String =
        if (VIDEO_ID.matches(videoId)) "$WATCH?$WATCH_ARG_VIDEO=$videoId" else WATCH

    // Returns the id when it is a valid video id, otherwise "".
    fun decodeWatchVideoId(videoId: String?): String {
        val id = videoId ?: ""
        return if (VIDEO_ID.matches(id)) id else ""
    }

    // Build the PWA URL the browser tab opens at: `<base>/pwa/yt`, plus `?v=<id>` only when
    // the id is a valid video id.
    fun watchUrl(base: String, videoId: String): String {
        // All trailing slashes are dropped, so base "h//" gives "h/pwa/yt".
        val root = base.trimEnd('/') + "/pwa/yt"
        val id = decodeWatchVideoId(videoId)
        return if (id.isEmpty()) root else "$root?v=$id"
    }

    // Routes reachable from the bottom tab bar.
    val BOTTOM_BAR_DESTINATIONS = listOf(DASHBOARD, DEVICES, ACTIVITY, SETTINGS, PLANS)

    // Bars/rail show only on the tab roots.
    fun showsBottomBar(route: String?) = route != null && route in BOTTOM_BAR_DESTINATIONS
}
