/*
 * Maps every input, whatever its type, to null.
 */
package com.brabevio.adblockvip.app.ui.screens

object RulesScreenKtRulesListLambda10InlinedItemsDefault1 : Function1<Any?, Void?> {
    override fun invoke(obj: Any?): Void? {
        return null
    }
}
