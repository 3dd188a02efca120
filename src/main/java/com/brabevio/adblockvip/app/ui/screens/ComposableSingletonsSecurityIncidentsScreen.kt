/*
 * Supplies row content for the security incidents screen: a plain Refresh label and a compact
 * Block in Rules label with a leading icon.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block

import com.brabevio.adblockvip.app.ui.i18n.tr

@Composable
internal fun refreshLabel(scope: RowScope) {
    Text(tr("تحديث", "Refresh"))
}

@Composable
internal fun blockInRulesLabel(scope: RowScope) {
    // The 14dp icon and 4dp gap keep the label small. maxLines 1 with ellipsis cuts the text short
    // rather than wrapping it when the row is narrow.
    Icon(
        imageVector = Icons.Filled.Block,
        contentDescription = null,
        modifier = Modifier.size(14.dp),
    )
    Spacer(Modifier.width(4.dp))
    Text(
        tr("حظر في القواعد", "Block in Rules"),
        style = MaterialTheme.typography.labelSmall,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
