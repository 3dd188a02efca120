/*
 * Supplies a back-arrow icon as a plain composable lambda with no receiver scope, tinted
 * onBackground.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.brabevio.adblockvip.app.ui.i18n.tr

internal object ComposableSingletonsGuestProtectScreenKt {
  /**
   * The AutoMirrored icon flips in right-to-left layouts. Its content description comes from tr
   * rather than null, so accessibility services can announce it.
   */
  internal val `lambda$249792420`: @Composable () -> Unit = {
    Icon(
      Icons.AutoMirrored.Filled.ArrowBack,
      tr("\u0631\u062c\u0648\u0639", "Back"),
      tint = MaterialTheme.colorScheme.onBackground
    )
  }
}
