/*
 * Carries either a network DNS entry or a router, together with a one-argument function, four
 * strings and a last untyped value. Which constructor ran fixes the class id and so the meaning of
 * the untyped slots. Invoke casts those slots back and passes everything, with a Composer and Int,
 * to the matching named row function.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.domain.NetworkDns
import com.brabevio.adblockvip.app.domain.Router

class RoutersScreenKtExternalSyntheticLambda19 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    /**
     * Holds a NetworkDns under id 0 and a Router under id 1.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Function1<*, *>
    @JvmField val `f$2`: String
    @JvmField val `f$3`: String
    @JvmField val `f$4`: String
    @JvmField val `f$5`: String
    /**
     * Holds a String under id 0 and a MutableState under id 1. The invoke branch casts this slot
     * to match.
     */
    @JvmField val `f$6`: Any?

    constructor(dns: NetworkDns, function: Function1<*, *>, firstText: String, secondText: String, thirdText: String, fourthText: String, fifthText: String) {
        // Id 0 path: the five strings fill f$2 through f$6 in order, so the fifth string ends up
        // in the untyped last slot.
        `$r8$classId` = 0
        `f$0` = dns
        `f$1` = function
        `f$2` = firstText
        `f$3` = secondText
        `f$4` = thirdText
        `f$5` = fourthText
        `f$6` = fifthText
    }

    /**
     * Id 1 path: the first string comes before the function in the argument list, but it is still
     * stored in f$2. The state fills f$6.
     */
    constructor(router: Router, firstText: String, function: Function1<*, *>, secondText: String, thirdText: String, fourthText: String, state: MutableState<*>) {
        `$r8$classId` = 1
        `f$0` = router
        `f$2` = firstText
        `f$1` = function
        `f$3` = secondText
        `f$4` = thirdText
        `f$5` = fourthText
        `f$6` = state
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            // Both branches pass f$2 before f$1 or after it to match their constructor's argument
            // order. Changing a constructor's slot assignment without changing this call shifts
            // the arguments.
            0 -> `NetworkDnsRow$lambda$43`(this.`f$0` as NetworkDns, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6` as String, p1 as Composer, p2 as Int)
            else -> `NetworkRouterRow$lambda$42$lambda$38`(this.`f$0` as Router, this.`f$2`, this.`f$1`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6` as MutableState<*>, p1 as Composer, p2 as Int)
        }
    }
}
