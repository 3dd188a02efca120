/*
 * Adapts three composable dashboard bodies to a two-argument function shape. It casts the
 * arguments to a Composer and an Int, then passes them with the stored model and state to the body
 * chosen by classId.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel

internal class DashboardScreenLambda23(
    private val model: DnsServiceViewModel,
    private val state: MutableState<*>,
    private val classId: Byte,
) : (Any?, Any?) -> Any? {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer
        val intValue = obj2 as Int
        // Ids 0 and 1 match exactly; any other byte selects dashboardLambda12.
        return when (classId) {
            0.toByte() -> dashboardLambda10(model, state, composer, intValue)
            1.toByte() -> dashboardLambda11(model, state, composer, intValue)
            else -> dashboardLambda12(model, state, composer, intValue)
        }
    }
}
