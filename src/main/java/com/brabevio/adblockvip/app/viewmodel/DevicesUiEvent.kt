package com.brabevio.adblockvip.app.viewmodel

/** One-shot messages from [DevicesViewModel] that the Devices screen shows as snackbars. */
sealed interface DevicesUiEvent {
    /** A message about this screen, shown briefly. */
    data class Toast(val message: String) : DevicesUiEvent

    /** A message that matters beyond this screen, shown for longer. */
    data class GlobalToast(val message: String) : DevicesUiEvent
}
