/*
 * Forwards a three-argument call to one of six scoped content functions chosen by the stored
 * classId. The stored receiver flag goes first, followed by the arguments cast to a scope, a
 * Composer and an Int. One class can therefore serve as several different content lambdas, and it
 * returns whatever the chosen function returns.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.ui.components.DeviceProtectionCardKt
import com.brabevio.adblockvip.app.ui.components.PrivateDnsCardKt

/**
 * Shared three-argument composable lambda; [classId] selects which content function it forwards to.
 */
class PlansScreenLambda36(
    @JvmField val classId: Byte,
    @JvmField val receiver: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // Any classId outside 0 to 4, including a negative byte, falls through to the alternate
        // settings row content, and obj3 must be a non-null Int or the cast throws.
        val result: Any? = when (classId.toInt()) {
            0 -> PlansScreenKt.lazyItemContent(receiver, obj as LazyItemScope?, obj2 as Composer?, obj3 as Int)
            1 -> DeviceProtectionCardKt.animatedContent(receiver, obj as AnimatedVisibilityScope?, obj2 as Composer?, obj3 as Int)
            2 -> PrivateDnsCardKt.rowContent(receiver, obj as RowScope?, obj2 as Composer?, obj3 as Int)
            3 -> SecurityIncidentsScreenKt.rowContent(receiver, obj as RowScope?, obj2 as Composer?, obj3 as Int)
            4 -> SettingsScreenKt.rowContent(receiver, obj as RowScope?, obj2 as Composer?, obj3 as Int)
            else -> SettingsScreenKt.alternateRowContent(receiver, obj as RowScope?, obj2 as Composer?, obj3 as Int)
        }
        return result
    }
}
