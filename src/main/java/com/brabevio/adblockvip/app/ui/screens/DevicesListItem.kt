/*
 * Builds one device row in a lazy list from items[index]. The row gets an icon, a display name, a
 * subtitle joined by " · ", and a block toggle that reports taps through onToggleBlock.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brabevio.adblockvip.app.ui.components.BlockToggleButton
import com.brabevio.adblockvip.app.ui.components.deviceTypeIcon
import com.brabevio.adblockvip.app.ui.components.deviceTypeLabel
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.viewmodel.DeviceRow
import com.brabevio.adblockvip.app.viewmodel.DevicesUiState

/**
 * The toggle is enabled only when state.canToggleBlock and the row's controllable flag are both
 * true. A tap passes the whole row to onToggleBlock.
 */
@Composable
fun LazyItemScope.DevicesListItem(
    items: List<DeviceRow>,
    index: Int,
    onToggleBlock: (DeviceRow) -> Unit,
    state: DevicesUiState,
) {
    // The index must be inside items, or this throws before anything is drawn.
    val it = items[index]
    // listOfNotNull drops a blank IP. An OS that is blank, Unknown or its Arabic form reaches
    // deviceTypeLabel as null, so a device with no IP begins its subtitle with the type label.
    com.brabevio.adblockvip.app.ui.components.DeviceRow(
        icon = deviceTypeIcon(it.device.type),
        title = AppLang.normalizeDeviceLabel(it.device.label, it.device.type),
        subtitle = listOfNotNull(
            it.device.ip.takeIf { ip -> ip.isNotBlank() },
            deviceTypeLabel(it.device.type, it.device.os.takeIf { _os -> _os.isNotBlank() && _os != "غير معروف" && _os != "Unknown" }),
            formatCount(it.device.queries) + tr(" استعلام", " queries"),
        ).joinToString(" · "),
        trailing = {
            BlockToggleButton(
                blocked = it.isBlocked,
                onClick = { onToggleBlock(it) },
                enabled = state.canToggleBlock && it.controllable,
            )
        },
    )
}
