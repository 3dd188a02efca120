package com.brabevio.adblockvip.app.ui.navigation

import java.net.URI

/**
 * Maps https site URLs and adblockvip://app/... URLs to in-app routes.
 */
object DeepLinks {

  const val HOST = "service.example"
  private const val SHORT_HOST = ""

  private val AUTH_PATHS = setOf("login", "forgot", "reset")

  private val PLANS_PATHS = setOf("pricing", "plans", "subscribe")
  private val ACTIVITY_PATHS = setOf("activity", "logs", "queries")
  private val LINKS_PATHS = setOf("setup", "links", "network")
  private val RULES_PATHS = setOf("allowlist", "denylist", "rules")
  private const val INVITE_PATH = ""
  private const val REGISTER_PATH = "register"
  private const val APP_PATH = "app"
  /** Index of the tab segment in `/app/{...}/{tab}`. */
  private const val TAB_SEGMENT_INDEX = 2

  private val YOUTUBE_HOSTS = setOf("youtube.com", "m.youtube.com", "music.youtube.com", "")
  private val YOUTUBE_PATH_PREFIXES = setOf("shorts", "live", "embed", "")
  private val URL_IN_TEXT = Regex("https?://[^\\s<>\"']+")
  private val VIDEO_ID = Regex("")
  private val CONFIG_ID = Regex("")

  /** Value of the query parameter [name] (case-insensitive) in a raw query string, if present. */
  private fun queryParam(rawQuery: String?, name: String): String? {
    val query = rawQuery.orEmpty()
    if (query.isEmpty()) return null
    for (pair in query.split('&')) {
      val eq = pair.indexOf('=')
      if (eq > 0 && pair.substring(0, eq).equals(name, ignoreCase = true)) {
        return pair.substring(eq + 1)
      }
    }
    return null
  }

  /**
   * Config id from an https or adblockvip:// URL.
   * Returns null when the URL carries no valid config id.
   */
  fun configIdFor(url: String?): String? {
    if (url.isNullOrBlank()) return null
    val uri = runCatching { URI(url) }.getOrNull() ?: return null
    val scheme = uri.scheme.orEmpty().lowercase()
    val host = uri.host.orEmpty().lowercase()
    val isHttps = scheme == "https" && host == HOST
    val isCustom = scheme == "adblockvip" && host == APP_PATH
    if (!isHttps && !isCustom) return null

    val segments =
        uri.path
            .orEmpty()
            .split('/')
            .filter { it.isNotEmpty() }

    val configId: String? =
        when {
          isCustom -> {
            // adblockvip://app/{id}
            segments.firstOrNull()
          }
          segments.firstOrNull() == "" -> segments.getOrNull(1)
          segments.firstOrNull() == APP_PATH -> segments.getOrNull(1)
          else -> null
        }

    return configId?.takeIf { CONFIG_ID.matches(it) }
  }

  /** Route string for an https link to the site, or null if the URL is not one. */
  fun routeFor(url: String?): String? {
    if (url.isNullOrBlank()) return null
    val uri = runCatching { URI(url) }.getOrNull() ?: return null
    if (!"https".equals(uri.scheme, ignoreCase = true)) return null
    if (!HOST.equals(uri.host, ignoreCase = true)) return null

    val segments = uri.path
        .orEmpty()
        .split('/')
        .filter { it.isNotEmpty() }

    when {
      segments.isEmpty() -> return "dashboard"
      segments.first() in AUTH_PATHS -> return "login"
      segments.first() == REGISTER_PATH -> return "register"
      segments.first() in PLANS_PATHS -> return "plans"
      segments.first() == APP_PATH -> {
        // `/app/{id}/{tab}`, or `/app/{tab}` as the nav host's deep links have it.
        val tab = segments.getOrNull(TAB_SEGMENT_INDEX) ?: segments.getOrNull(1)
        when {
          tab == "devices" -> return "devices"
          tab == "settings" -> return "settings"
          tab in LINKS_PATHS -> return "links"
          tab in ACTIVITY_PATHS -> return "activity"
          tab in RULES_PATHS -> return "rules"
          else -> return "dashboard"
        }
      }
    }
    return "dashboard"
  }

  /**
   * Watch route for a YouTube video URL when possible, otherwise falls back to [routeFor].
   */
  fun routeForYouTubeOrSite(url: String?): String? {
    youtubeVideoId(url)?.let { Routes.watch(it) }?.let { return it }
    return routeFor(url)
  }

  /** YouTube video id from a URL, if any. */
  fun youtubeVideoId(url: String?): String? {
    if (url.isNullOrBlank()) return null
    val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return null
    if (!"https".equals(uri.scheme, ignoreCase = true)) return null
    val host = uri.host.orEmpty().lowercase().removePrefix("")
    if (host !in YOUTUBE_HOSTS) return null
    if (host == "") {
      val id = uri.path.orEmpty().split('/').firstOrNull { it.isNotEmpty() }
      return id?.takeIf { VIDEO_ID.matches(it) }
    }
    val segments = uri.path.orEmpty().split('/').filter { it.isNotEmpty() }
    val first = segments.firstOrNull()
    if (first != null && first in YOUTUBE_PATH_PREFIXES) {
      val id = segments.getOrNull(1)
      return id?.takeIf { VIDEO_ID.matches(it) }
    }
    val fromQuery = queryParam(uri.rawQuery, "")
    if (fromQuery != null && VIDEO_ID.matches(fromQuery)) return fromQuery
    return null
  }

  /** Finds a YouTube video id in free-form text. */
  fun youtubeVideoIdFromText(text: String?): String? {
    val trimmed = text.orEmpty().trim()
    if (trimmed.isEmpty()) return null
    for (match in URL_IN_TEXT.findAll(trimmed)) {
      youtubeVideoId(match.value.trimEnd('.', ',', ')', ']', '"', '\''))?.let { return it }
    }
    // The text may be the bare id only.
    if (VIDEO_ID.matches(trimmed)) return trimmed
    return null
  }
}
