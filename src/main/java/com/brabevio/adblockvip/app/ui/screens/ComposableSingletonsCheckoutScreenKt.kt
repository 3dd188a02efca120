/*
 * Wraps a no-argument PaymentFailedBanner call as AnimatedVisibilityScope content.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCheckoutScreenKt {
  internal val `lambda$-1709484663`: @Composable AnimatedVisibilityScope.() -> Unit = {
    PaymentFailedBanner()
  }
}
