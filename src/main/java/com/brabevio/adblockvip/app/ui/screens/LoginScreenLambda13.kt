/*
 * Holds three untyped captured values in a no-argument function object. When called, it casts them
 * and passes them to one of nine functions picked by classId, returning that function's result as
 * Any?. Values are stored by slot, so the slot a constructor fills must match the cast the chosen
 * branch applies, or the call throws ClassCastException.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel

/** Callback with three captured values shared by several screens; [classId] selects which one runs. */
class LoginScreenLambda13(
  val captured0: Any?,
  val captured1: Any?,
  val captured2: Any?,
  val classId: Byte
) : () -> Any? {
  /**
   * Stores the state in captured1 and the other two values in captured0 and captured2. Branches 1,
   * 7 and else read captured0, then captured2, then captured1, so their targets receive arguments
   * in this constructor's order.
   */
  public constructor(
    captured0: Any?,
    captured2: Any?,
    state: MutableState<*>,
    classId: Byte
  ) : this(
          captured0, state, captured2, classId)

  public override operator fun invoke(): Any? {
    // Only 0 to 7 have their own branch; any other byte reaches the else target, which expects a
    // SnapshotStateList in captured0.
    when(classId.toInt()) {
      0 -> return r8Lambda_LFuBbfUSAa7dd4s7mn_sSz1gYMA(captured0 as LoginViewModel, captured1 as
              MutableState<*>, captured2 as MutableState<*>)
      1 -> return r8Lambda_ar_89WZfwtRqD7yGDtN9dE71yI4(captured0 as () -> Unit, captured2 as () -> Unit,
              captured1 as MutableState<*>)
      2 -> return r8Lambda_SxjMxK415Jirahq4_L5514XkdsQ(captured0 as Profile, captured1 as
              MutableState<*>, captured2 as MutableState<*>)
      3 -> return r8Lambda_YQ89RcfMpklinOmPdFnCgu9vym0(captured0 as RoutersViewModel, captured1 as
              MutableState<*>, captured2 as State<*>)
      4 -> return r8Lambda_bFnQHii6gR8kjZS_Xv3JoZUvv_s(captured0 as RoutersViewModel, captured1 as
              MutableState<*>, captured2 as MutableState<*>)
      5 -> return r8Lambda__TfQeyOIZ2k_mtetPAtNSKzFWhw(captured0 as Context, captured1 as RouterInstall,
              captured2 as RoutersViewModel)
      6 -> return r8Lambda__57h3I9aWN4rd2xioQXqVfJeIrE(captured0 as Context, captured1 as String,
              captured2 as String)
      7 -> return r8Lambda_j_xqOiDJ6QTrkuqeWLjKcueA2Vk(captured0 as Context, captured2 as Activity,
              captured1 as MutableState<*>)
      else -> return r8Lambda_Vz1L2cJMC1U9aBHsmdxRVPQINAA(captured0 as SnapshotStateList<*>,
              captured2 as String, captured1 as MutableState<*>)
    }
  }
}
