/*
 * Maps a list index to a content type by applying the stored function to the rule at that index,
 * in the same way the key lookup works.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.CustomRule

class RulesScreenKtRulesListLambda10InlinedItemsDefault3(function1: Function1<CustomRule, Any?>, list: List<CustomRule>) : Function1<Any?, Any?> {
    @JvmField
    val `$contentType`: Function1<CustomRule, Any?> = function1

    @JvmField
    val `$rules`: List<CustomRule> = list

    fun invoke(i: Int): Any? {
        return this.`$contentType`.invoke(this.`$rules`[i])
    }

    override fun invoke(obj: Any?): Any? {
        // A null or non-Number argument throws here, since the cast is non-null.
        return invoke((obj as Number).toInt())
    }
}
