/*
 * Holds one account notification and splits its body into a headline, the first non-blank line,
 * and details, the remaining text.
 */
package com.brabevio.adblockvip.app.domain

data class AccountNotification(
    val id: Long,
    val body: String,
    val sender: String?,
    val read: Boolean,
    val createdAt: String?,
) {
    /**
     * Empty when the body is empty or all blank.
     */
    val headline: String
        get() = body.lineSequence().firstOrNull { it.isNotBlank() }?.trim().orEmpty()

    /**
     * Drops any leading blank lines and the headline line.
     */
    val details: String
        get() = body.lineSequence()
            .dropWhile { it.isBlank() }
            .drop(1)
            .joinToString("\n")
            .trim()
}
