package com.brabevio.adblockvip.app.viewmodel

/** Result of an action on a link: whether it succeeded, plus a message to show. */
data class LinkOutcome(val ok: Boolean, val message: String)
