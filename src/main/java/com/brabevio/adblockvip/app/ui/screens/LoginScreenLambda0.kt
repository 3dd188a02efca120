/*
 * Wraps one no-argument callback in an object that can stand wherever a (Composer, Int) function
 * is expected, and forwards each call to one of eighteen functions. The same captured function,
 * the composer and the changed bits are passed on untouched. Only the byte fixed at construction
 * decides the target, and that target's return value comes back as Any?.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

/** Composable content lambda shared by several screens; [classId] selects which one runs. */
class LoginScreenLambda0(val function: () -> Unit, val classId: Byte) : (Composer, Int) -> Any? {
  public override operator fun invoke(composer: Composer, changed: Int): Any? {
    // The byte is widened to Int before matching, so only 0 to 16 reach their own branch. Every
    // other value, including negatives such as -3 or anything from 17 up to 127, falls to the
    // final else function.
    when(classId.toInt()) {
      0 -> return r8Lambda_KVhrEb2yfD8IFMZOjQdErzZad8w(function, composer, changed)
      1 -> return r8Lambda_mhPUU0nGB10i3Edk_wgeNOQiYLg(function, composer, changed)
      2 -> return r8Lambda_4wGe4_5ns_WxzZZCX6ExCRtOb3s(function, composer, changed)
      3 -> return r8Lambda_Cxpd_rVHctSJ3JNG1R_ErL9qNj4(function, composer, changed)
      4 -> return r8Lambda_k_RGIwgg2AvECGVtcbKBaKTygNs(function, composer, changed)
      5 -> return r8Lambda_bR_pK0zVg7Lfy6hmseH8R4vhgVs(function, composer, changed)
      6 -> return r8Lambda_6SLqJsWvy2KVZ9gksMV7Eur2ia4(function, composer, changed)
      7 -> return r8Lambda_gpiqJfgmvd_Yxs15VTSfvFY2m8g(function, composer, changed)
      8 -> return r8Lambda_3kBfNn_D5J7gg2YyNxZqmloqS_U(function, composer, changed)
      9 -> return r8Lambda_9zPiAdV6o2jxZRRuP1ud_bl_FCE(function, composer, changed)
      10 -> return r8Lambda_6qk4uoFjz4t98OQbQjbI3ocqru8(function, composer, changed)
      11 -> return r8Lambda_KbOLkTyEQAV5O15T8cnadBJBDDY(function, composer, changed)
      12 -> return r8Lambda_7SfGlWWLAW8__umf5oC_88ZudaY(function, composer, changed)
      13 -> return r8Lambda_uWv0Tw1Duc67COZCZJ6OofmQW7Y(function, composer, changed)
      14 -> return r8Lambda_al0_IviMHr2yOBr0GJ_VWhOaCuA(function, composer, changed)
      15 -> return r8Lambda_2c50OXnoFIwrheXMDx9SHVzJprM(function, composer, changed)
      16 -> return r8Lambda_zDQH2l53pSCVzCDBzNWFQngJvPs(function, composer, changed)
      else -> return r8Lambda_zNxXdU6JLLqz5iyy1hO8JqaPY24(function, composer, changed)
    }
  }
}
