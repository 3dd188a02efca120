/*
 * Binds one rule to a delete callback so a row can request deletion with no argument. invoke
 * delegates to invoke_2 and returns Unit.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.CustomRule

// Delete action remembered for a single rule row.
internal class RulesScreenKtRulesList21211(function1: Function1<CustomRule, Unit>, rule: CustomRule) : Function0<Any?> {
    @JvmField
    val `$onDelete`: Function1<CustomRule, Unit> = function1

    @JvmField
    val `$rule`: CustomRule = rule

    /**
     * The rule is fixed at construction, so a different rule needs a new instance.
     */
    fun invoke_2() {
        this.`$onDelete`.invoke(this.`$rule`)
    }

    override fun invoke(): Any? {
        invoke_2()
        return Unit
    }
}
