/*
 * Puts three different composable bodies behind one (Composer, Int) function and keeps their
 * differing arguments in the untyped obj and obj2 slots. Each public constructor fixes kind and
 * fills those slots with specific types, and invoke casts them back according to kind. The primary
 * constructor is private, so the only way to build an instance is through a constructor that pairs
 * a kind with matching slot types. The casts in invoke depend on that pairing, and any new
 * constructor has to keep it.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.brabevio.adblockvip.app.domain.Profile

class SettingsScreenLambda47 private constructor(
    val kind: Byte,
    val enabled: Boolean,
    val obj: Any?,
    val state: MutableState<*>,
    val state1: MutableState<*>,
    val obj2: Any?
) : Function2<Composer, Int, Any?> {

    /**
     * Kind 2: the transformation goes into obj and the third state into obj2.
     */
    constructor(
        transformation: PasswordVisualTransformation,
        enabled: Boolean,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) : this(2, enabled, transformation, state, state1, state2)

    /**
     * Kind 1: the list goes into obj and the profile into obj2.
     */
    constructor(
        list: List<*>,
        profile: Profile,
        enabled: Boolean,
        state: MutableState<*>,
        state1: MutableState<*>
    ) : this(1, enabled, list, state, state1, profile)

    /**
     * Kind 0: the three-argument callback goes into obj and the third state into obj2.
     */
    constructor(
        enabled: Boolean,
        function: Function3<Any?, Any?, Any?, Unit>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) : this(0, enabled, function, state, state1, state2)

    // kind selects which composable body this instance forwards to
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return when (kind.toInt()) {
            0 -> SettingsScreenKt.settingsEditorContent(
                this.enabled,
                this.obj as Function3<Any?, Any?, Any?, Unit>,
                this.state,
                this.state1,
                this.obj2 as MutableState<*>,
                composer,
                changedFlags
            )
            1 -> DashboardScreenKt.dashboardProfileContent(
                this.obj as List<*>,
                this.obj2 as Profile,
                this.enabled,
                this.state,
                this.state1,
                composer,
                changedFlags
            )
            else -> SettingsScreenKt.settingsPasswordFieldContent(
                this.obj as PasswordVisualTransformation,
                this.enabled,
                this.state,
                this.state1,
                this.obj2 as MutableState<*>,
                composer,
                changedFlags
            )
        }
    }
}
