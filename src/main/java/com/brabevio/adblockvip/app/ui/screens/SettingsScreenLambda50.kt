/*
 * Routes a (Composer, Int) call to one of seven content functions selected by kind. It uses two
 * untyped slots, function and value, whose real types depend on kind. Invoke casts those slots
 * back in each branch. Because the primary constructor is public, a caller must pair each kind
 * with the types its branch expects, or a ClassCastException is thrown when the content is
 * rendered.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.core.os.BundleKt
import com.brabevio.adblockvip.app.ui.navigation.BottomNavItem
import com.brabevio.adblockvip.app.ui.navigation.PremiumNavRailKt
import com.brabevio.adblockvip.app.viewmodel.BlocklistSpec
import com.brabevio.adblockvip.app.viewmodel.CategorySpec
import com.brabevio.adblockvip.app.viewmodel.YtAdsModeSpec
import kotlin.math.MathKt

class SettingsScreenLambda50(
    val enabled: Boolean,
    val function: Any?,
    val value: Any?,
    val i: Int,
    val kind: Byte
) : Function2<Composer, Int, Any?> {

    /**
     * Fixes kind 1 and stores the modifier in value, which matches the cast in branch 1.
     */
    constructor(modifier: Modifier, function: Function0<Unit>, enabled: Boolean, i: Int) :
        this(enabled, function, modifier, i, 1)

    /**
     * Lets callers pass value first while choosing any kind; the fields land in the same slots as
     * with the primary constructor.
     */
    constructor(value: Any?, enabled: Boolean, function: Function0<Unit>, i: Int, kind: Byte) :
        this(enabled, function, value, i, kind)

    // kind selects which composable body this instance forwards to
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        when (kind.toInt()) {
            0 -> {
                // In branch 0, value is cast to a three-argument callback rather than to a spec
                // type.
                return SettingsScreenKt.settingsSpanContent(
                    enabled,
                    function as Function0<Unit>,
                    value as Function3<Any?, Any?, Any?, Unit>,
                    i,
                    composer,
                    changedFlags
                )
            }
            1 -> {
                // Branches 1 and 2 ignore the incoming changedFlags and instead pass i or 1
                // through updateChangedFlags, then return Unit themselves. For example, 4 becomes
                // 5, while an odd value such as 7 is unchanged.
                MathKt.SelectionHandleIcon(
                    value as Modifier,
                    function as Function0<Unit>,
                    enabled,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(i or 1)
                )
                return Unit
            }
            2 -> {
                // In this branch the function slot holds a ResolvedTextDirection, not a callback,
                // so that slot does not always contain a function.
                BundleKt.TextFieldSelectionHandle(
                    enabled,
                    function as ResolvedTextDirection,
                    value as TextFieldSelectionManager,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(i or 1)
                )
                return Unit
            }
            3 -> {
                // Branches 3 to 6 pass the flags unchanged and return whatever the content
                // function returns.
                return PremiumNavRailKt.PremiumNavRailItemContent(
                    value as BottomNavItem,
                    enabled,
                    function as Function0<Unit>,
                    i,
                    composer,
                    changedFlags
                )
            }
            4 -> {
                return ProtectionScreenKt.ProtectionCategoryContent(
                    value as CategorySpec,
                    enabled,
                    function as Function0<Unit>,
                    i,
                    composer,
                    changedFlags
                )
            }
            5 -> {
                return ProtectionScreenKt.ProtectionBlocklistContent(
                    value as BlocklistSpec,
                    enabled,
                    function as Function0<Unit>,
                    i,
                    composer,
                    changedFlags
                )
            }
            else -> {
                // Any kind other than 0 through 5, including negative values, reaches this branch
                // and expects a YtAdsModeSpec in value.
                return ProtectionScreenKt.ProtectionYtAdsContent(
                    value as YtAdsModeSpec,
                    enabled,
                    function as Function0<Unit>,
                    i,
                    composer,
                    changedFlags
                )
            }
        }
    }
}
