/*
 * Router action outcome: success with optional message and install, or failure with a message.
 */
package com.brabevio.adblockvip.app.domain

sealed interface RouterActionResult {
    data class Success(val message: String? = null, val install: RouterInstall? = null) : RouterActionResult
    data class Failure(val message: String) : RouterActionResult
}
