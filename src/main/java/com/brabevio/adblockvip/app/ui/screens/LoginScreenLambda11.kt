/*
 * Bundles four untyped captured values and two ints into a (Composer, Int) function object. On
 * each call, invoke casts the values to the types that one of eight functions needs and forwards
 * them with the composer and changed bits. The constructors only reorder their arguments into the
 * four slots, and invoke reads the slots back in the order each target expects. Slot positions and
 * classId must therefore agree, or a cast fails with ClassCastException.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.service.PrivateDnsManager
import com.brabevio.adblockvip.app.ui.components.r8Lambda_fj2tiaSUsM354AjUI52XMaSJo_g
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel

/** Composable lambda with four captured values and two ints; [classId] selects which one runs. */
class LoginScreenLambda11(
  val captured0: Any?,
  val captured1: Any?,
  val captured2: Any?,
  val captured3: Any?,
  val capturedInt0: Int,
  val capturedInt1: Int,
  val classId: Byte
) : (Composer, Int) -> Any? {
  /**
   * Fixes classId at 7, which has no branch of its own and so reaches the else target. Traced:
   * list lands in captured1 and function2 in captured0. The else call then reads captured1,
   * capturedInt0, captured2, captured3, captured0 and capturedInt1. That gives back list,
   * capturedInt0, function, function1, function2 and capturedInt1, the same order this constructor
   * takes them in.
   */
  public constructor(
    list: List<*>,
    capturedInt0: Int,
    function: (Any?) -> Unit,
    function1: (Any?) -> Unit,
    function2: () -> Unit,
    capturedInt1: Int
  ) : this(
          function2, list, function, function1, capturedInt0, capturedInt1, 7)

  /**
   * Puts function1 into captured0 and function into captured2. Branches 4 and 6 read captured1,
   * then captured2, then captured0, then captured3, so their targets get the arguments in this
   * constructor's own order.
   */
  public constructor(
    captured1: Any?,
    function: (Any?) -> Unit,
    function1: () -> Unit,
    captured3: Any?,
    capturedInt0: Int,
    capturedInt1: Int,
    classId: Byte
  ) : this(
          function1, captured1, function, captured3, capturedInt0, capturedInt1, classId)

  public override operator fun invoke(composer: Composer, changed: Int): Any? {
    // Only 0 to 6 have their own branch, and any other byte reaches the List-based else target.
    // Both ints always follow the four captured values, except in the else call, where
    // capturedInt0 comes second.
    when(classId.toInt()) {
      0 -> return r8Lambda_ZFOe5PtLnsgWWdwa_pr5pmsn6Q4(captured0 as () -> Unit, captured1 as () ->
              Unit, captured2 as () -> Unit, captured3 as LoginViewModel, capturedInt0, capturedInt1, composer, changed)
      1 -> return r8Lambda_fj2tiaSUsM354AjUI52XMaSJo_g(captured0 as String, captured1 as
              PrivateDnsManager.Status, captured2 as String, captured3 as Modifier, capturedInt0, capturedInt1,
              composer, changed)
      2 -> return r8Lambda_5SyxLuZb2SZsuV0ilbZqIgeGtTE(captured0 as () -> Unit, captured1 as () ->
              Unit, captured2 as () -> Unit, captured3 as DnsServiceViewModel, capturedInt0, capturedInt1, composer,
              changed)
      3 -> return r8Lambda_7GEuG6mKvue3GikQtY8jvy9azVk(captured0 as () -> Unit, captured1 as String,
              captured2 as String, captured3 as ProtectionViewModel, capturedInt0, capturedInt1, composer, changed)
      4 -> return r8Lambda_TduaPS_yg0y53rJNu43i_ub5LSg(captured1 as Router, captured2 as
              (Any?) -> Unit, captured0 as () -> Unit, captured3 as (Any?) -> Unit, capturedInt0, capturedInt1,
              composer, changed)
      5 -> return r8Lambda_nl2XnJ82DepoaSvkqJLylJoKCTg(captured0 as () -> Unit, captured1 as () ->
              Unit, captured2 as (Any?) -> Unit, captured3 as RoutersViewModel, capturedInt0, capturedInt1, composer,
              changed)
      6 -> return r8Lambda_Ytefl_AWZT5rgktGDrdut5JJGt0(captured1 as String, captured2 as
              (Any?) -> Unit, captured0 as () -> Unit, captured3 as Modifier, capturedInt0, capturedInt1, composer,
              changed)
      else -> return r8Lambda_LIC9SdV8wdxP1tAhOZ4YZEaFcTk(captured1 as List<*>, capturedInt0, captured2 as
              (Any?) -> Unit, captured3 as (Any?) -> Unit, captured0 as () -> Unit, capturedInt1, composer, changed)
    }
  }
}
