/*
 * Pairs an AppRelease with an installed version code in one value.
 */
package com.brabevio.adblockvip.app.domain

data class AppUpdate(
    val release: AppRelease,
    val installedVersionCode: Int,
)
