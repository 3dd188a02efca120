/*
 * A one-argument function object that sends its argument to a submit action or a lifecycle action,
 * chosen by classId. The secondary constructors set that id and decide what the stored value
 * holds.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel

private class WatchScreenDnsLambda(
    private val classId: Int,
    private val context: Context?,
    private val model: DnsServiceViewModel?,
    private val value: Any?,
    private val state: MutableState<Boolean>?
) : (Any?) -> Any? {
    /**
     * This builds id 0, which stores a State as the extra value.
     */
    constructor(context: Context, model: DnsServiceViewModel, state: androidx.compose.runtime.State<*>?, mutableState: MutableState<Boolean>?) : this(0, context, model, state, mutableState)
    /**
     * This builds id 1, which stores a path string; the model comes before the context here.
     */
    constructor(model: DnsServiceViewModel, context: Context, path: String, state: MutableState<Boolean>) : this(1, context, model, path, state)

    override fun invoke(arg0: Any?): Any? = when (classId) {
        // A non-null assertion throws if a field that this branch needs was passed as null.
        0 -> watchScreenSubmit(context!!, model!!, value as androidx.compose.runtime.State<*>, state!!, arg0 as String)
        else -> dashboardScreenAction(model!!, context!!, value as String, state!!, arg0 as androidx.lifecycle.compose.LifecycleResumePauseEffectScope)
    }
}
