/*
 * Holds two reusable Compose lambdas for the activity screen. The first is a banner row with
 * receiver AnimatedVisibilityScope, so it can only serve as the content of an AnimatedVisibility
 * block. The second is a fixed spacer with receiver LazyItemScope, for use inside a lazy list.
 * Both are vals of an object, so the same lambda instance is reused on every recomposition.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ListAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.ui.i18n.tr

/**
 * Modifier order in the banner matters. The first vertical padding sits outside the clip and
 * background and leaves a 6 dp margin. The padding after background insets the content 12 dp by 8
 * dp inside the rounded tinted box.
 */
internal object ComposableSingletonsActivityScreenKt {
  // Offline banner shown while cached queries are displayed
  internal val `lambda$-1101867513`: @Composable AnimatedVisibilityScope.() -> Unit = {
    val colorScheme = MaterialTheme.colorScheme
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 6.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(colorScheme.tertiaryContainer)
        .padding(horizontal = 12.dp, vertical = 8.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The icon's content description is null, so the text beside it carries the message. Icon
      // and text both use onTertiaryContainer to contrast with the tertiaryContainer background.
      Icon(
        Icons.Outlined.ListAlt,
        null,
        Modifier.size(15.dp),
        tint = colorScheme.onTertiaryContainer
      )
      // The dash is a Char; String plus Char appends it, so each argument reads as one sentence.
      // Both language variants are passed to tr.
      Text(
        text = tr("لا يوجد اتصال " + '—' + " تُعرض آخر السجلات المحفوظة على جهازك.", "No connection " + '—' + " showing cached queries from device."),
        color = colorScheme.onTertiaryContainer,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelSmall
      )
    }
  }

  /**
   * This lambda ignores its LazyItemScope receiver and only adds 16 dp of vertical space.
   */
  internal val `lambda$-126105884`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
  }
}
