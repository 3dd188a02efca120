/*
 * Packs two different composable dashboard bodies into one two-argument function type, and classId
 * records which one to run. Each public constructor fixes classId and stores its values in the
 * shared slots first, second and the three callbacks. invoke casts those slots back, so the
 * meaning of a slot depends on the id. If classId and the stored types disagree, the call fails
 * only when invoke runs, with a ClassCastException.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.viewmodel.DashboardUiState

internal class DashboardScreenLambda53 private constructor(
    private val classId: Int,
    private val list: List<*>,
    private val first: Any?,
    private val second: Any?,
    private val onFirst: Function1<*, *>,
    private val onSecond: Function1<*, *>,
    private val onThird: Function1<*, *>,
    private val index: Int,
    private val count: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Id 0 stores the two strings in first and second, and function to function2 fill the callback
     * slots.
     */
    constructor(
        list: List<*>,
        s: String,
        s1: String,
        function: Function1<*, *>,
        function1: Function1<*, *>,
        function2: Function1<*, *>,
        i: Int,
        i1: Int,
    ) : this(0, list, s, s1, function, function1, function2, i, i1)

    /**
     * Id 1 stores the UI state in first and function3 in second, so here second holds a Function0
     * rather than a String.
     */
    constructor(
        state: DashboardUiState,
        list: List<*>,
        function: Function1<*, *>,
        function1: Function1<*, *>,
        function2: Function1<*, *>,
        function3: Function0<*>,
        i: Int,
        i1: Int,
    ) : this(1, list, state, function3, function, function1, function2, i, i1)

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer
        val intValue = obj2 as Int
        // Any classId other than 0 takes the state-based branch; the two public constructors only
        // ever set 0 or 1.
        return when (classId) {
            0 -> dashboardLambda13(
                list,
                first as String,
                second as String,
                onFirst,
                onSecond,
                onThird,
                index,
                count,
                composer,
                intValue
            )

            else -> dashboardLambda14(
                first as DashboardUiState,
                list,
                onFirst,
                onSecond,
                onThird,
                second as Function0<*>,
                index,
                count,
                composer,
                intValue
            )
        }
    }
}
