/*
 * Adapts nine one-argument callbacks from several screens to a single Function1 type. Two captured
 * values and a selector byte are fixed at construction. invoke forwards both values, plus the
 * argument it receives, to the helper the byte names. Generic casts are not checked against the
 * element types, so each builder must pair its byte with the value types that branch expects. A
 * mismatch surfaces only as a ClassCastException inside invoke.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.service.DevicePermissions
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel
import com.brabevio.adblockvip.app.viewmodel.NotificationsViewModel
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel
import com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel

class RulesScreenKtExternalSyntheticLambda10(obj: Any?, obj2: Any?, b: Byte) : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b

    @JvmField
    val `f$0`: Any? = obj

    @JvmField
    val `f$1`: Any? = obj2

    /**
     * The argument is the one value not known at construction. Depending on the branch it is a
     * LazyListScope for list content, a DisposableEffectScope for an effect, a Boolean, a
     * permission requirement or a String.
     */
    override fun invoke(obj: Any?): Any? {
        val b = this.`$r8$classId`
        val obj2 = this.`f$1`
        val obj3 = this.`f$0`
        // Every branch passes `f$0` first and `f$1` second, so constructor order fixes argument
        // order. Bytes above 7, or negative, reach the WatchScreenKt branch.
        return when (b.toInt()) {
            0 -> RulesScreenKt.`$r8$lambda$lo6BF0sX_5H9MdEX75PBGj_z2BE`(obj3 as List<*>?, obj2 as Function1<*, *>?, obj as LazyListScope?)
            1 -> CheckoutScreenKt.`$r8$lambda$ed_TdKLJxn70mufCIB0DPyT2ho4`(obj3 as FileChooserBridge?, obj2 as MutableState<*>?, obj as DisposableEffectScope?)
            2 -> DashboardScreenKt.`$r8$lambda$SPYqBTI7xzm2SPF_YbkWYEeub5w`(obj3 as DnsServiceViewModel?, obj2 as Context?, obj as Boolean?)
            3 -> DashboardScreenKt.`$r8$lambda$C_3oftovRUbACOcjhnHXLW6Ht4k`(obj3 as ManagedActivityResultLauncher<*, *>?, obj2 as DnsServiceViewModel?, obj as DevicePermissions.Requirement?)
            4 -> NotificationsScreenKt.`$r8$lambda$oz4c8G8z0ZY1Q9kShhBdb3Zq3pc`(obj3 as State<*>?, obj2 as NotificationsViewModel?, obj as LazyListScope?)
            5 -> ProtectionScreenKt.`$r8$lambda$fNK7OoFoqxHUZeh7WZaUDrbNdU4`(obj3 as State<*>?, obj2 as ProtectionViewModel?, obj as LazyListScope?)
            6 -> RoutersScreenKt.`$r8$lambda$ZpnreBhk1SouKuhd4CKiViRz7g4`(obj3 as RoutersViewModel?, obj2 as Router?, obj as String?)
            7 -> SecurityIncidentsScreenKt.`$r8$lambda$2GwE6nJDaxjiItD4_uGYInXGjvU`(obj3 as State<*>?, obj2 as SecurityIncidentsViewModel?, obj as LazyListScope?)
            else -> WatchScreenKt.`$r8$lambda$8vEM4KALiZWMH_bS5A5y0401Oac`(obj3 as MutableState<*>?, obj2 as MutableState<*>?, obj as DisposableEffectScope?)
        }
    }
}
