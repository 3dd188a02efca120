/*
 * Adapts lazy list item callbacks for the social list, forwarding the captured SocialUiState and
 * view model with the cast scope, composer and Int to one of two item functions.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel
import com.brabevio.adblockvip.app.viewmodel.SocialUiState

// Calls one of the social lazy list item bodies, chosen by classId.
class SocialItemContentLambda(state: SocialUiState, model: ProtectionViewModel, val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    val socialState: SocialUiState = state
    val viewModel: ProtectionViewModel = model

    override fun invoke(obj1: Any?, obj2: Any?, obj3: Any?): Any {
        // classId 0 selects socialItemContent0; every other byte selects socialItemContent1, and
        // wrongly typed arguments throw ClassCastException.
        return when(classId.toInt()) {
            0 -> socialItemContent0(this.socialState, this.viewModel, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
            else -> socialItemContent1(this.socialState, this.viewModel, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
        }
    }
}
