/*
 * Runs one of several screens' composable contents, each built from two captured values, chosen by
 * classId. invoke gets the Composer and an Int from Compose and forwards both unchanged, after it
 * casts the two captures to the types that branch needs. The captures and classId are fixed when
 * the object is built, so each instance always draws the same content.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.ClipboardManager
import android.content.Context

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import com.brabevio.adblockvip.app.ui.theme.ThemeMode
import com.brabevio.adblockvip.app.viewmodel.DevicesUiState
import com.brabevio.adblockvip.app.viewmodel.LinksUiState
import com.brabevio.adblockvip.app.viewmodel.SocialUiState

// Shared two-capture composable content; classId selects which screen's content runs.
class LinksScreenLambda10(
    val first: Any?,
    val second: Any?,
    val classId: Byte,
) : Function2<Composer, Int, Unit> {
    /**
     * p1 and p2 go to the chosen content as they are. This class only picks the target and casts
     * the captures.
     */
    override fun invoke(p1: Composer, p2: Int): Unit {
        // Ids 0 to 10 are named branches. Any other Byte value, negatives included, runs
        // settingsLanguageContent.
        when (classId.toInt()) {
            // Casts to function types check only the arity interface. A (Boolean) -> Unit built
            // for another parameter type fails only when it is called.
            0 -> { linksStateActionContent(first as LinksUiState, second as (Boolean) -> Unit, p1, p2) }
            // The List<Any?> cast does not check the elements, so a wrong element type shows up
            // only when the content reads it.
            1 -> { devicesListContent(first as DevicesUiState, second as List<Any?>, p1, p2) }
            2 -> { devicesStateContent(first as DevicesUiState, second as () -> Unit, p1, p2) }
            3 -> { guestProtectActionsContent(first as () -> Unit, second as () -> Unit, p1, p2) }
            // Both the clipboard service and its Context must be captured. The cast rejects any
            // other object.
            4 -> { plansClipboardContent(first as ClipboardManager, second as Context, p1, p2) }
            5 -> { protectionSocialContent(first as SocialUiState, second as (Boolean) -> Unit, p1, p2) }
            6 -> { routersDeviceContent(first as RouterDevice, second as (Boolean) -> Unit, p1, p2) }
            7 -> { routersInstallContent(first as RouterInstall, second as Context, p1, p2) }
            // The router is cast directly, while its observed state stays a State<Any?> for the
            // content to read.
            8 -> { routersRouterContent(first as Router, second as State<Any?>, p1, p2) }
            9 -> { settingsContextContent(first as Context, second as ColorScheme, p1, p2) }
            // The current ThemeMode and its setter travel together, so the content can show the
            // selection and change it.
            10 -> { settingsThemeContent(first as ThemeMode, second as (ThemeMode) -> Unit, p1, p2) }
            else -> { settingsLanguageContent(first as AppLanguage, second as (AppLanguage) -> Unit, p1, p2) }
        }
    }
}
