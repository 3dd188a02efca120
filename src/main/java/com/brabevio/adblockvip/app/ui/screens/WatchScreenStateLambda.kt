/*
 * A zero-argument function object that runs one of eleven actions, chosen by classId, each given
 * the same MutableState.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState

private class WatchScreenStateLambda(
    private val state: MutableState<Boolean>,
    private val classId: Byte
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> watchScreenFlag(state)
        1 -> routersAction1(state)
        2 -> routersAction2(state)
        3 -> routersAction3(state)
        4 -> routersAction4(state)
        5 -> routersAction5(state)
        6 -> routersAction6(state)
        7 -> routersAction7(state)
        8 -> securityIncidentsAction(state)
        9 -> watchScreenToggleFlag(state)
        else -> watchScreenAction(state)
    }
}
