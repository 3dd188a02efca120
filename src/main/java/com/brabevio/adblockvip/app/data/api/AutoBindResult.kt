/*
 * Holds two boolean flags, both false unless the caller sets them.
 */
package com.brabevio.adblockvip.app.data.api

/**
 * Unlike AppReleaseDto, this class has no serialization annotations.
 */
data class AutoBindResult(
    val ok: Boolean = false,
    val newBind: Boolean = false,
)
