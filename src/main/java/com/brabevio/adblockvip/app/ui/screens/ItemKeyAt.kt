/*
 * Turns an index into the key of the incident at that position.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.SecurityIncident

fun ItemKeyAt(
    items: List<SecurityIncident>,
    key: (SecurityIncident) -> Any?,
): (Int) -> Any? = { index -> key(items[index]) }
