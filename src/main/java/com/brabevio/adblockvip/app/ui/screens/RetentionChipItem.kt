/*
 * Draws a horizontally scrolling row of chips, one per (value, label) pair, and reports a tapped
 * chip's value through onSelect. The caller owns the selection: a chip is highlighted only when
 * its value equals selected, so the highlight moves only after the caller passes the new value
 * back in.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brabevio.adblockvip.app.ui.i18n.tr

/** Log retention chips (days): 0 = don't keep, up to 365 days. */
@Composable
internal fun RetentionChipRow(options: List<Pair<Int, String>>, selected: Int, onSelect: (Int) -> Unit) {
    val colorScheme = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        items(options) { option ->
            val (value, defaultLabel) = option
            // If selected matches no option, no chip is highlighted, and options that share a
            // value are all highlighted together.
            val isSelected = value == selected
            val shape = RoundedCornerShape(12.dp)
            // Known retention values get a localized label; anything else keeps its own label.
            val label = when (value) {
                0 -> tr("\u0644\u0627 \u062a\u062d\u0641\u0638", "Do not save")
                1 -> tr("\u064a\u0648\u0645 \u0648\u0627\u062d\u062f", "1 day")
                7 -> tr("7 \u0623\u064a\u0627\u0645", "7 days")
                30 -> tr("30 \u064a\u0648\u0645\u064b\u0627", "30 days")
                90 -> tr("90 \u064a\u0648\u0645\u064b\u0627", "90 days")
                365 -> tr("365 \u064a\u0648\u0645\u064b\u0627", "365 days")
                else -> defaultLabel
            }
            // Selection changes the background, border, text weight and text colour together. Clip
            // comes before background so the fill stays inside the rounded shape, and padding
            // comes after clickable so the whole padded chip is the tap target.
            Box(
                modifier = Modifier
                    .clip(shape)
                    .background(if (isSelected) colorScheme.primary else colorScheme.surfaceContainerLow)
                    .border(1.dp, if (isSelected) colorScheme.primary else colorScheme.outlineVariant, shape)
                    .clickable(onClick = RetentionChipRowSelect(onSelect, value))
                    .padding(horizontal = 14.dp, vertical = 10.dp),
            ) {
                Text(
                    label,
                    style = typography.labelLarge,
                    fontWeight = if (isSelected) FontWeight.ExtraBold else FontWeight.Medium,
                    color = if (isSelected) colorScheme.onPrimary else colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
