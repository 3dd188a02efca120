/*
 * Maps a list index to its incident's content type, for per-index list callbacks.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.SecurityIncident

fun ItemContentTypeAt(
    items: List<SecurityIncident>,
    contentType: (SecurityIncident) -> Any?,
): (Int) -> Any? = { index -> contentType(items[index]) }
