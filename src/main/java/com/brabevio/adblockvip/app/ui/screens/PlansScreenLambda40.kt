/*
 * Forwards a two-argument composable call to one of four text pair content functions. The two
 * stored strings and the stored int are passed ahead of the incoming Composer and Int.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

/**
 * Shared composable lambda over two strings and a flag value; [classId] selects the target function.
 */
class PlansScreenLambda40(
    @JvmField val verticalOverscrollCaptureKey: String?,
    @JvmField val rootTopAnimationKey: String?,
    @JvmField val rootMarginTop: Int,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer?
        val intValue = obj2 as Int
        // Only 0, 1 and 2 pick named screens, and every other classId, negative ones included,
        // goes to the settings screen; obj2 must be a non-null Int or the cast throws.
        val result: Any? = when (classId.toInt()) {
            0 -> PlansScreenKt.textPairContent(verticalOverscrollCaptureKey, rootTopAnimationKey, rootMarginTop, composer, intValue)
            1 -> ActivityScreenKt.textPairContent(verticalOverscrollCaptureKey, rootTopAnimationKey, rootMarginTop, composer, intValue)
            2 -> RoutersScreenKt.textPairContent(verticalOverscrollCaptureKey, rootTopAnimationKey, rootMarginTop, composer, intValue)
            else -> SettingsScreenKt.textPairContent(verticalOverscrollCaptureKey, rootTopAnimationKey, rootMarginTop, composer, intValue)
        }
        return result
    }
}
