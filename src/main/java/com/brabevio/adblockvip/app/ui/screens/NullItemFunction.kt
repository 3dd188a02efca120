/*
 * Returns a selector that ignores its incident and always yields null.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.SecurityIncident

fun NullItemFunction(): (SecurityIncident) -> Any? = { null }
