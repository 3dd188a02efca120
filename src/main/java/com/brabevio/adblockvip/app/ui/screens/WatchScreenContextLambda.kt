/*
 * A one-argument function object that runs one of two screen actions, chosen by classId, with the
 * same context and boolean state.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState

private class WatchScreenContextLambda(
    private val context: Context,
    private val state: MutableState<Boolean>,
    private val classId: Byte
) : Function1<Any?, Any?> {
    override fun invoke(arg0: Any?): Any? = when (classId.toInt()) {
        // For classId 0 the argument must be a Boolean, and for any other id it must be a
        // LifecycleResumePauseEffectScope; a wrong type throws ClassCastException.
        0 -> watchScreenSwitch(context, state, arg0 as Boolean)
        else -> settingsScreenAction(context, state, arg0 as androidx.lifecycle.compose.LifecycleResumePauseEffectScope)
    }
}
