/*
 * Runs composable content that needs three captured values, with classId choosing the screen. The
 * captures are cast to the types the chosen branch expects and passed on with the Composer and Int
 * from invoke. Several branches share MutableState flags, such as a Boolean that shows or hides
 * part of the screen. The caller must build each instance with the captures in the order its
 * branch reads them.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.brabevio.adblockvip.app.data.api.SetupParsers
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.Subscription
import com.brabevio.adblockvip.app.viewmodel.LinksUiState
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel
import com.brabevio.adblockvip.app.viewmodel.ProtectionUiState
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel
import com.brabevio.adblockvip.app.viewmodel.SocialUiState
import com.brabevio.adblockvip.app.viewmodel.YtAdsUiState

// Shared three-capture composable content; classId selects which screen's content runs.
class LinksScreenLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Byte,
) : Function2<Composer, Int, Unit> {
    /**
     * The Composer and the Int are handed straight to the chosen content. Only the captures are
     * cast here.
     */
    override fun invoke(p1: Composer, p2: Int): Unit {
        // Ids 0 to 8 have their own branches. Every other value runs routersViewModelStateContent.
        when (classId.toInt()) {
            // DetectedIp is a nested type of SetupParsers. The first capture must be that exact
            // type.
            0 -> { linksDetectedIpContent(first as SetupParsers.DetectedIp, second as LinksUiState, third as () -> Unit, p1, p2) }
            // The callback receives a Profile, and the same Profile is captured next to it.
            1 -> { dashboardProfileContent(first as (Profile) -> Unit, second as Profile, third as MutableState<Boolean>, p1, p2) }
            2 -> { loginContent(first as LoginViewModel, second as MutableState<Long>, third as MutableState<Boolean>, p1, p2) }
            // The third capture is unboxed to Long, so a null or an Int stored there throws at
            // this cast.
            3 -> { plansSubscriptionContent(first as Subscription, second as ColorScheme, third as Long, p1, p2) }
            4 -> { protectionYtAdsContent(first as ProtectionUiState, second as YtAdsUiState, third as (Boolean) -> Unit, p1, p2) }
            5 -> { protectionSocialCardContent(first as SocialUiState, second as ColorScheme, third as () -> Unit, p1, p2) }
            // This needs an actual ArrayList. Any other List implementation fails the cast, and
            // its elements are not checked.
            6 -> { routersDevicesContent(first as Router, second as ArrayList<Any?>, third as MutableState<Boolean>, p1, p2) }
            7 -> { routersViewModelRouterContent(first as RoutersViewModel, second as Router, third as MutableState<Boolean>, p1, p2) }
            // Branches 7 to 9 each take the RoutersViewModel first. This fallback pairs it with an
            // observed State<Any?> and a MutableState<Boolean>.
            8 -> { routersViewModelDialogContent(first as RoutersViewModel, second as MutableState<Boolean>, third as MutableState<Boolean>, p1, p2) }
            else -> { routersViewModelStateContent(first as RoutersViewModel, second as State<Any?>, third as MutableState<Boolean>, p1, p2) }
        }
    }
}
