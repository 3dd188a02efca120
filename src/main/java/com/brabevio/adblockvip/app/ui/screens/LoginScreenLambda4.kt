/*
 * Holds two untyped captured values in a no-argument function object. When called, it forwards
 * them to one of twenty-four functions chosen by classId and returns the result as Any?. Each
 * branch casts the two slots to the types its target needs, so a constructor's slot order and
 * classId must match that branch, or the call throws ClassCastException. Many branches pair a
 * (Any?) -> Unit function in captured0 with a single value in captured1.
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

/** Callback with two captured values shared by several screens; [classId] selects which one runs. */
class LoginScreenLambda4(
  val captured0: Any?,
  val captured1: Any?,
  val classId: Byte
) : () -> Any? {
  /**
   * Stores the activity first and the model second, and fixes classId at 7. Branch 7 reads
   * captured1 as LoginViewModel and captured0 as Activity, so its target gets the model, then the
   * activity, which is the order given here.
   */
  public constructor(
    model: LoginViewModel,
    activity: Activity
  ) : this(
          activity, model, 7)

  public override operator fun invoke(): Any? {
    // The byte is widened to Int, so 0 to 22 match their own branch. Every other value, such as 23
    // or -1, falls through to the else target, which expects a WebView in captured0 and a
    // no-argument function in captured1.
    when(classId.toInt()) {
      // Branches 0 and 16 both take a SoftwareKeyboardController first, paired with LoginViewModel
      // and RegisterViewModel respectively. A value built with one view model but given the other
      // id fails on the second cast.
      0 -> return r8Lambda_VF0WbzFGaLxhtOG_O2qY48KbUf4(captured0 as SoftwareKeyboardController, captured1 as
              LoginViewModel)
      1 -> return r8Lambda_r26m5p3loWzF3qOue9EdI4bKF1s(captured0 as (Any?) -> Unit, captured1 as LogFilter)
      2 -> return r8Lambda_iJCEIdVenrAoC2p29MgKLMf1ol0(captured0 as DashboardViewModel, captured1 as () ->
              Unit)
      3 -> return r8Lambda_dPYWIt6O347VMaSfQKja734vIqA(captured0 as Context, captured1 as () -> Unit)
      4 -> return r8Lambda_stRwy6LnPoi0kV4GJDaG0n50rqM(captured0 as (Any?) -> Unit,
              captured1 as DevicePermissions.Requirement)
      5 -> return r8Lambda_jEAmTujocg5gXS8kNSRCUGm9NiY(captured0 as (Any?) -> Unit, captured1 as DevicesUiState)
      6 -> return r8Lambda_Cn_8cbKKGUJCSMcR9W3ro0RnXYE(captured0 as (Any?) -> Unit, captured1 as NetworkLink)
      7 -> return r8Lambda_jLFz3_SMkV9cditZc_ri4mBKgFQ(captured1 as LoginViewModel, captured0 as Activity)
      8 -> return r8Lambda_B6oN7Y8vpVGwuQQMzFV6tGWY2Xg(captured0 as (Any?) -> Unit, captured1 as BillingCycle)
      9 -> return r8Lambda_7TOjvZr6QsLgG7H8Cmwk_HBVySE(captured0 as (Any?) -> Unit, captured1 as PlanCurrency)
      10 -> return r8Lambda_kZhun1ZRcJNVpOHK6pgKM25N9lo(captured0 as (Any?) -> Unit, captured1 as ToggleSpec)
      11 -> return r8Lambda_1FxGBLGxjeasg44QRXlDxVoE4ik(captured0 as (Any?) -> Unit, captured1 as YtAdsModeSpec)
      12 -> return r8Lambda_e59fCsxuvJ7LEuHFhT5PbKc_ztI(captured0 as (Any?) -> Unit, captured1 as BlocklistSpec)
      13 -> return r8Lambda_MiAVWh_WkWe05q0sNdQxJEhuMGc(captured0 as (Any?) -> Unit, captured1 as CategorySpec)
      14 -> return r8Lambda_PPqj221ZoO4WZkp9AWkS9CDdh_Y(captured0 as (Any?) -> Unit, captured1 as
              SocialServiceSpec)
      15 -> return r8Lambda_EeFzhEtZ_tSy_Nlxxe8Fa95NZ4g(captured0 as RegisterViewModel, captured1 as Activity)
      16 -> return r8Lambda_X9bthw3tapBT36_ielT6IIEMSeU(captured0 as SoftwareKeyboardController, captured1 as
              RegisterViewModel)
      17 -> return r8Lambda_c00OP7aTpLH4cu8z1jOdTiZmhc0(captured0 as (Any?) -> Unit, captured1 as RouterDevice)
      // The MutableState and State casts in these branches are star-projected. Because of that,
      // they check only that the slot holds a state object, not the type of value it contains.
      18 -> return r8Lambda_F__Ya0uwcNpXapVMVFV3lqcLXyo(captured0 as Context, captured1 as MutableState<*>)
      19 -> return r8Lambda_2gMIN6Sato16Ltq0h2szGJmBy6Q(captured0 as Profile, captured1 as MutableState<*>)
      20 -> return r8Lambda_NvUoZNHulQQHOfanEalvw_sBji8(captured0 as Context, captured1 as RouterInstall)
      21 -> return r8Lambda_Xg5ZXnx5d2p0XgueMH7kiW4tt3s(captured0 as SettingsViewModel, captured1 as State<*>)
      22 -> return r8Lambda_YGbyiHHkQzAe4aT3ymrMLFoZv0E(captured0 as SettingsViewModel, captured1 as () -> Unit)
      else -> return r8Lambda_DpmKEs2MrUSFneXAv8MydVURczg(captured0 as WebView, captured1 as () -> Unit)
    }
  }
}
