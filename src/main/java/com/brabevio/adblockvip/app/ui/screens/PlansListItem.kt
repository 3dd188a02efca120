/*
 * Draws one entry of the plans list: it takes the plan at the given index and renders a PlanCard
 * with the captured state, currency, login and session flags, config id and checkout callback. The
 * untyped four-argument invoke unpacks its arguments and hands them to the typed one. The typed
 * invoke first records which inputs changed, then either renders inside a replace group or tells
 * the composer to skip.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brabevio.adblockvip.app.domain.Plan
import com.brabevio.adblockvip.app.viewmodel.PlansUiState

/**
 * Item content of the plans list: renders a [PlanCard] for the plan at the given index.
 */
class PlansListItem(
    @JvmField val items: List<*>?,
    @JvmField val state: PlansUiState?,
    @JvmField val selectedCurrency: PlanCurrency?,
    @JvmField val isLoggedIn: Boolean,
    @JvmField val configId: String?,
    @JvmField val isSessionOpen: Boolean,
    @JvmField val onCheckout: Function1<*, *>?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @OptIn(InternalComposeApi::class)
    fun invoke(lazyItemScope: LazyItemScope?, i: Int, composer: Composer, changed: Int) {
        var i2: Int
        // When the bits under mask 6 are clear, the scope's change status is recorded as 4 if the
        // composer reports it changed and 2 if not. For example, changed = 0 with a changed
        // scope gives i2 = 4.
        if ((changed and 6) == 0) {
            i2 = (if (composer.changed(lazyItemScope)) 4 else 2) or changed
        } else {
            i2 = changed
        }
        // Likewise, when the bits under 48 are clear, the index adds 32 if changed and 16 if not,
        // so a changed scope and index starting from 0 give 36.
        if ((changed and 48) == 0) {
            i2 = i2 or (if (composer.changed(i)) 32 else 16)
        }
        // The first argument is false only when i2 and 147 equals exactly 146. For 36, i2 and 147
        // is 36, so it is true.
        if (composer.shouldExecute((i2 and 147) != 146, i2 and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, i2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // items must be non-null and i in range; the cast permits a null plan, PlanCard does not.
            val plan = items!![i] as Plan?
            composer.startReplaceGroup(1981972809)
            // PlanCard is composable, so it runs in this composer through composeWith.
            @Suppress("UNCHECKED_CAST")
            composeWith(composer) { PlanCard(plan!!, state!!, selectedCurrency!!, isLoggedIn, configId, isSessionOpen, onCheckout as (String) -> Unit) }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // This is reached only when the composer declines to run the body, and skipping to the
        // group end keeps the card it emitted before.
        composer.skipToGroupEnd()
    }

    /**
     * The index and the mask arrive boxed as any Number and are truncated to Int, and the result
     * is always Unit.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as LazyItemScope?, (index as Number).toInt(), composer as Composer, (changed as Number).toInt())
        return Unit
    }
}
