/*
 * Adapts several composable item bodies to a single two-argument function type. invoke treats its
 * first argument as the Composer and its second as an Int, then forwards both together with the
 * five captured values to the body chosen by id.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.domain.Plan
import com.brabevio.adblockvip.app.viewmodel.SocialServiceSpec

// One class serves several composable list-item lambdas; [id] selects which body runs.
class LinksScreenLambda14(
    val guide: Any?,
    val isEnabled: Boolean,
    val listActivate: Boolean,
    val listItem: Function0<*>,
    val type: Int,
    val id: Byte,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id.toInt()) {
            // The cast applied to guide depends on id (String, Plan or SocialServiceSpec). If
            // guide or either argument has a different type than the chosen body expects, the cast
            // throws before that body runs.
            0 -> linksLambda14_0(guide as String, isEnabled, listActivate, listItem, type, p1 as Composer, p2 as Int)
            1 -> plansLambda14_1(guide as Plan, isEnabled, listActivate, listItem, type, p1 as Composer, p2 as Int)
            else -> protectionLambda14_2(guide as SocialServiceSpec, isEnabled, listActivate, listItem, type, p1 as Composer, p2 as Int)
        }
    }
}
