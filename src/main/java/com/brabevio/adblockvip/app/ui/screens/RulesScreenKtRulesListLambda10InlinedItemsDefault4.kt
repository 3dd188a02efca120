/*
 * Renders one rule row per list index in a lazy list. It records which inputs changed and skips
 * the row when nothing did. Otherwise it reads the rule, remembers a delete action bound to it and
 * draws RuleRow. That action is rebuilt only when the delete callback or the rule instance
 * changes, so unchanged rows keep the same action object.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brabevio.adblockvip.app.domain.CustomRule

class RulesScreenKtRulesListLambda10InlinedItemsDefault4(list: List<CustomRule>, function1: Function1<CustomRule, Unit>) : Function4<Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    val `$rules`: List<CustomRule> = list

    @JvmField
    val `$onDelete$inlined`: Function1<CustomRule, Unit> = function1

    fun invoke(lazyItemScope: LazyItemScope, i: Int, composer: Composer, i2: Int) {
        var i3: Int
        // If bits 2 and 4 of i2 carry no state for the scope, the scope is compared and 4
        // (changed) or 2 (same) is set. Otherwise the caller's bits are kept.
        if ((i2 and 6) == 0) {
            i3 = i2 or (if (composer.changed(lazyItemScope)) 4 else 2)
        } else {
            i3 = i2
        }
        // The same check applies to the index using 32 or 16. For example, i2 = 0 with an
        // unchanged scope and a new index gives i3 = 2 | 32 = 34.
        if ((i2 and 48) == 0) {
            i3 = i3 or (if (composer.changed(i)) 32 else 16)
        }
        // The row is skipped only when the bits of i3 under mask 147 equal 146. With i3 = 34, 34
        // and 147 is 2, so the row runs.
        if (composer.shouldExecute((i3 and 147) != 146, i3 and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, i3, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val rule = this.`$rules`[i]
            val function1 = this.`$onDelete$inlined`
            composer.startReplaceGroup(-229086376)
            val changed = composer.changed(function1) or composer.changedInstance(rule)
            var it = composer.rememberedValue()
            // Composer.Empty means this slot holds nothing yet, so the first composition always
            // builds the action.
            if (changed || it === Composer.Empty) {
                it = RulesScreenKtRulesList21211(function1, rule)
                composer.updateRememberedValue(it)
            }
            RulesScreenKt.RuleRow(rule, it as Function0<*>, composer, CustomRule.`$stable`)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // On skip, the group's previous output is kept unchanged.
        composer.skipToGroupEnd()
    }

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?): Any? {
        invoke(obj as LazyItemScope, (obj2 as Number).toInt(), obj3 as Composer, (obj4 as Number).toInt())
        return Unit
    }
}
