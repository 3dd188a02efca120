/*
 * Wraps a NavHostController as a one-argument function that hands its argument to one of five
 * navigation helpers, picked by classId. The argument is cast to the type the chosen helper
 * expects, so passing the wrong type throws ClassCastException.
 */
package com.brabevio.adblockvip.app

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.ui.navigation.configureNavOptions
import com.brabevio.adblockvip.app.ui.navigation.handleRouter
import com.brabevio.adblockvip.app.ui.navigation.popToRoute

class MainActivityKtExternalSyntheticLambda0(
    val controller: NavHostController,
    val classId: Byte
) : (Any?) -> Any? {
    // classId selects which navigation callback this instance forwards to.
    override fun invoke(arg: Any?): Any? =
        when (classId.toInt()) {
            // Values 0 to 3 each pick a fixed helper; any other classId, including negative ones,
            // falls through to popToRoute.
            0 -> navigateToStartRoute(controller, arg as String)
            1 -> navigateToRoute(controller, arg as String)
            2 -> configureNavOptions(controller, arg as NavOptionsBuilder)
            3 -> handleRouter(controller, arg as Router)
            else -> popToRoute(controller, arg as String)
        }
}
