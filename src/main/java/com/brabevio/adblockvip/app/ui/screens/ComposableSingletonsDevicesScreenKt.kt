/*
 * Defines one AnimatedVisibilityScope lambda: a full-width row with a small spinner beside a bold
 * label, used as the content of an AnimatedVisibility block. The row has no background, unlike the
 * activity banner, so only vertical padding separates it from nearby content.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.ui.i18n.tr

internal object ComposableSingletonsDevicesScreenKt {
  // Progress row shown while the network scan runs
  internal val `lambda$927508991`: @Composable AnimatedVisibilityScope.() -> Unit = {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 6.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // No progress value is passed, so the indicator is indeterminate. The 14 dp size and 2 dp
      // stroke keep it small beside the label.
      CircularProgressIndicator(
        modifier = Modifier.size(14.dp),
        strokeWidth = 2.dp
      )
      // The label uses onSurfaceVariant because the row draws no container color of its own. Both
      // strings go to tr.
      Text(
        text = tr("\u062c\u0627\u0631\u064d \u0641\u062d\u0635 \u0627\u0644\u0634\u0628\u0643\u0629\u2026", "Scanning network\u2026"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelSmall
      )
    }
  }
}
