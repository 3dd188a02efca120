/*
 * Holds ready-made composable lambdas for the links screen: a delete icon, a progress bar that
 * needs an animated visibility block, and a fixed host-name text. Being vals of a singleton
 * object, each lambda is created once and can be handed to any matching slot parameter.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.unit.dp
import com.brabevio.adblockvip.app.ui.i18n.tr

internal object `ComposableSingletons$LinksScreenKt` {

    /**
     * The content description switches between Arabic and English through tr, and the error color
     * tint marks the icon as a destructive action.
     */
    internal val `lambda$188483375`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Delete,
            contentDescription = tr("حذف الربط", "Delete Link"),
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.error,
        )
    }

    /**
     * The AnimatedVisibilityScope receiver means this can only be used as AnimatedVisibility
     * content. The bar fills the parent's width, and 8.dp of top padding separates it from what
     * sits above.
     */
    internal val `lambda$2033240514`: @Composable AnimatedVisibilityScope.() -> Unit = {
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            color = MaterialTheme.colorScheme.primary,
        )
    }

    /**
     * The literal skips tr, so it reads the same in both languages.
     */
    internal val `lambda$811880722`: @Composable () -> Unit = {
        Text("myhome.ddns.net")
    }
}
