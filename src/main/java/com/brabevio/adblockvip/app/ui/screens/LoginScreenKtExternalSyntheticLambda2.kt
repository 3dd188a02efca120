/*
 * Wraps one of twenty-four no-argument calls behind a single Function0 holding two captured
 * values. The calls go into the activity, dashboard, devices, links, login, plans, protection,
 * register, routers, settings and watch screens. Most branches pair a callback with the item it
 * should receive, or a view model with a keyboard controller, activity, state or callback. The
 * Byte id chosen at construction fixes the branch, and invoke recasts both slots on every call and
 * returns whatever the called function returns. One constructor is dedicated to id 7, and a
 * general one stores its arguments in slot order.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.service.DevicePermissions
import com.brabevio.adblockvip.app.viewmodel.BillingCycle
import com.brabevio.adblockvip.app.viewmodel.BlocklistSpec
import com.brabevio.adblockvip.app.viewmodel.CategorySpec
import com.brabevio.adblockvip.app.viewmodel.DashboardViewModel
import com.brabevio.adblockvip.app.viewmodel.DevicesUiState
import com.brabevio.adblockvip.app.viewmodel.LogFilter
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel
import com.brabevio.adblockvip.app.viewmodel.RegisterViewModel
import com.brabevio.adblockvip.app.viewmodel.SettingsViewModel
import com.brabevio.adblockvip.app.viewmodel.SocialServiceSpec
import com.brabevio.adblockvip.app.viewmodel.ToggleSpec
import com.brabevio.adblockvip.app.viewmodel.YtAdsModeSpec

// Shared lambda class: switching_field selects which lambda body runs with the captured values.
class LoginScreenKtExternalSyntheticLambda2 : Function0<Any?> {
    /**
     * Ids 0 to 22 each select one branch, and id 23 and every other Byte value fall through to the
     * last call.
     */
    @JvmField val switching_field: Byte
    @JvmField val `f$1`: Any?
    @JvmField val `f$0`: Any?

    constructor(model: LoginViewModel?, activity: Activity?) {
        // Fixes id 7 with the view model in f$1 and the activity in f$0, which is the order branch
        // 7 reads them back.
        switching_field = 7
        `f$1` = model
        `f$0` = activity
    }

    /**
     * The general form sends first to f$0 and second to f$1. For id 7 a caller must therefore pass
     * the activity first, while id 15 expects the view model first and the activity second.
     */
    constructor(first: Any?, second: Any?, classId: Byte) {
        switching_field = classId
        `f$0` = first
        `f$1` = second
    }

    override fun invoke(): Any? {
        // Every cast below is nullable, so a null slot passes through as null, while a slot of the
        // wrong type throws a ClassCastException at this point.
        val classId = switching_field.toInt()
        if (classId == 0) return LoginScreenKt.`$r8$lambda$gniyGwoJPYXzKKvIeEcA3ByUHIs`(`f$0` as SoftwareKeyboardController?, `f$1` as LoginViewModel?)
        if (classId == 1) return ActivityScreenKt.`$r8$lambda$r26m5p3loWzF3qOue9EdI4bKF1s`(`f$0` as Function1<*, *>?, `f$1` as LogFilter?)
        if (classId == 2) return DashboardScreenKt.`$r8$lambda$iJCEIdVenrAoC2p29MgKLMf1ol0`(`f$0` as DashboardViewModel?, `f$1` as Function0<*>?)
        if (classId == 3) return DashboardScreenKt.`$r8$lambda$dPYWIt6O347VMaSfQKja734vIqA`(`f$0` as Context?, `f$1` as Function0<*>?)
        if (classId == 4) return DashboardScreenKt.`$r8$lambda$stRwy6LnPoi0kV4GJDaG0n50rqM`(`f$0` as Function1<*, *>?, `f$1` as DevicePermissions.Requirement?)
        if (classId == 5) return DevicesScreenKt.`$r8$lambda$jEAmTujocg5gXS8kNSRCUGm9NiY`(`f$0` as Function1<*, *>?, `f$1` as DevicesUiState?)
        if (classId == 6) return LinksScreenKt.`$r8$lambda$Cn_8cbKKGUJCSMcR9W3ro0RnXYE`(`f$0` as Function1<*, *>?, `f$1` as NetworkLink?)
        // The only branch here that reads f$1 before f$0.
        if (classId == 7) return LoginScreenKt.`$r8$lambda$XeYXBt6WbCRvbrXUQMS1PoPE7Vk`(`f$1` as LoginViewModel?, `f$0` as Activity?)
        if (classId == 8) return PlansScreenKt.`$r8$lambda$B6oN7Y8vpVGwuQQMzFV6tGWY2Xg`(`f$0` as Function1<*, *>?, `f$1` as BillingCycle?)
        if (classId == 9) return PlansScreenKt.`$r8$lambda$7TOjvZr6QsLgG7H8Cmwk_HBVySE`(`f$0` as Function1<*, *>?, `f$1` as PlanCurrency?)
        if (classId == 10) return ProtectionScreenKt.`$r8$lambda$kZhun1ZRcJNVpOHK6pgKM25N9lo`(`f$0` as Function1<*, *>?, `f$1` as ToggleSpec?)
        if (classId == 11) return ProtectionScreenKt.`$r8$lambda$1FxGBLGxjeasg44QRXlDxVoE4ik`(`f$0` as Function1<*, *>?, `f$1` as YtAdsModeSpec?)
        if (classId == 12) return ProtectionScreenKt.`$r8$lambda$e59fCsxuvJ7LEuHFhT5PbKc_ztI`(`f$0` as Function1<*, *>?, `f$1` as BlocklistSpec?)
        if (classId == 13) return ProtectionScreenKt.`$r8$lambda$MiAVWh_WkWe05q0sNdQxJEhuMGc`(`f$0` as Function1<*, *>?, `f$1` as CategorySpec?)
        if (classId == 14) return ProtectionScreenKt.`$r8$lambda$PPqj221ZoO4WZkp9AWkS9CDdh_Y`(`f$0` as Function1<*, *>?, `f$1` as SocialServiceSpec?)
        // Same view model and activity pairing as id 7, but here f$0 holds the view model, so the
        // two branches need their arguments in opposite slots.
        if (classId == 15) return RegisterScreenKt.`$r8$lambda$EeFzhEtZ_tSy_Nlxxe8Fa95NZ4g`(`f$0` as RegisterViewModel?, `f$1` as Activity?)
        if (classId == 16) return RegisterScreenKt.`$r8$lambda$X9bthw3tapBT36_ielT6IIEMSeU`(`f$0` as SoftwareKeyboardController?, `f$1` as RegisterViewModel?)
        if (classId == 17) return RoutersScreenKt.`$r8$lambda$c00OP7aTpLH4cu8z1jOdTiZmhc0`(`f$0` as Function1<*, *>?, `f$1` as RouterDevice?)
        if (classId == 18) return RoutersScreenKt.`$r8$lambda$F__Ya0uwcNpXapVMVFV3lqcLXyo`(`f$0` as Context?, `f$1` as MutableState<*>?)
        if (classId == 19) return RoutersScreenKt.`$r8$lambda$2gMIN6Sato16Ltq0h2szGJmBy6Q`(`f$0` as Profile?, `f$1` as MutableState<*>?)
        if (classId == 20) return RoutersScreenKt.`$r8$lambda$NvUoZNHulQQHOfanEalvw_sBji8`(`f$0` as Context?, `f$1` as RouterInstall?)
        // Ids 21 and 22 both take a settings view model in f$0 and differ only in what f$1 holds:
        // a State for one, a callback for the other.
        if (classId == 21) return SettingsScreenKt.`$r8$lambda$Xg5ZXnx5d2p0XgueMH7kiW4tt3s`(`f$0` as SettingsViewModel?, `f$1` as State<*>?)
        if (classId == 22) return SettingsScreenKt.`$r8$lambda$YGbyiHHkQzAe4aT3ymrMLFoZv0E`(`f$0` as SettingsViewModel?, `f$1` as Function0<*>?)
        // Fallback, reached for id 23 or any id outside 0 to 22.
        return WatchScreenKt.`$r8$lambda$DpmKEs2MrUSFneXAv8MydVURczg`(`f$0` as WebView?, `f$1` as Function0<*>?)
    }
}
