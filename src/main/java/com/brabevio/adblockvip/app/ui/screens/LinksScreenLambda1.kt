/*
 * Adapts a set of no-argument screen bodies to a single Function0 type: invoke picks one body by
 * the byte id and passes it the same two captured values, onCheckout and launcherDelegate.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState

// One class serves several no-argument screen lambdas; [id] selects which body runs.
class LinksScreenLambda1(
    val onCheckout: Function1<*, *>,
    val launcherDelegate: MutableState<*>,
    val id: Byte,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Ids 0 to 5 each select a fixed body, and every other value, negative bytes included,
        // falls through to watchLambda1_6.
        return when (id.toInt()) {
            0 -> linksLambda1_0(onCheckout, launcherDelegate)
            1 -> dashboardLambda1_1(onCheckout, launcherDelegate)
            2 -> routersLambda1_2(onCheckout, launcherDelegate)
            3 -> routersLambda1_3(onCheckout, launcherDelegate)
            4 -> rulesLambda1_4(onCheckout, launcherDelegate)
            5 -> rulesLambda1_5(onCheckout, launcherDelegate)
            else -> watchLambda1_6(onCheckout, launcherDelegate)
        }
    }
}
