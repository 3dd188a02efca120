package com.brabevio.adblockvip.app.domain

/**
 * Install details shown for a router: package name, hint, command and
 * download link.
 */
data class RouterInstall(
    val name: String,
    val hint: String,
    val command: String,
    val downloadUrl: String,
)
