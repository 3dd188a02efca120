/*
 * Supplies fixed text composables for the login screen: Save and Cancel labels, a title for
 * opening a network via link, and a literal URL text.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.brabevio.adblockvip.app.ui.i18n.tr

internal object `ComposableSingletons$LoginScreenKt` {

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, which lays children out
     * in a row.
     */
    internal val `lambda$-827457756`: @Composable RowScope.() -> Unit = {
        Text(tr("حفظ", "Save"))
    }

    internal val `lambda$153497058`: @Composable RowScope.() -> Unit = {
        Text(tr("إلغاء", "Cancel"))
    }

    internal val `lambda$931358269`: @Composable () -> Unit = {
        Text(tr("فتح شبكة عبر رابط", "Open Network via Link"))
    }

    /**
     * Unlike the labels, this string bypasses tr, so it stays identical in Arabic and English.
     */
    internal val `lambda$1832378573`: @Composable () -> Unit = {
        Text("https://vendor.example/app/xxxxxxxxxxxx")
    }
}
