/*
 * Adapts two dashboard handlers to a single one-argument function, picking one by classId and
 * casting the untyped argument to the type that handler takes.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.activity.result.ActivityResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel

internal class DashboardScreenLambda22(
    private val model: DnsServiceViewModel,
    private val classId: Byte,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (classId) {
            // A wrong argument type throws ClassCastException here: id 0 expects an
            // ActivityResult, and every other id expects a LifecycleResumePauseEffectScope.
            0.toByte() -> dashboardLambda8(model, obj as ActivityResult)
            else -> dashboardLambda9(model, obj as LifecycleResumePauseEffectScope)
        }
    }
}
