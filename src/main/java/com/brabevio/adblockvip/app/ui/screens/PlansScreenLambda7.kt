/*
 * Holds the arguments for one of seven content functions in three untyped slots plus a flag and
 * two ints, and replays them when invoked with a Composer and an Int. Each constructor decides
 * which kind of value lands in which slot, and invoke casts the slots back according to classId,
 * so the constructor used and the classId must match. changed and default are passed unchanged to
 * every target.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brabevio.adblockvip.app.ui.components.DeviceProtectionCardKt
import com.brabevio.adblockvip.app.ui.components.LanguagePickerKt
import com.brabevio.adblockvip.app.ui.components.ThemePickerKt
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import com.brabevio.adblockvip.app.ui.navigation.BottomNavItem
import com.brabevio.adblockvip.app.ui.navigation.PremiumBottomBarKt
import com.brabevio.adblockvip.app.ui.theme.ThemeMode
import com.brabevio.adblockvip.app.viewmodel.PlansViewModel

/**
 * Shared composable lambda holding a flag, three arguments and two int values; [classId] selects the target function.
 */
class PlansScreenLambda7 : Function2<Any?, Any?, Any?> {
    /**
     * In invoke, 0 to 5 pick named functions and any other value picks the routers content.
     */
    @JvmField val classId: Byte
    @JvmField val changed: Int
    @JvmField val default: Int
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?
    @JvmField val arg3: Any?
    @JvmField val receiver: Boolean

    /**
     * classId is always 1 here, so invoke sends str, str2 and modifier from arg1 to arg3 to the
     * device protection card content.
     */
    constructor(str: String?, str2: String?, modifier: Modifier?, z: Boolean, i: Int, i2: Int) {
        this.classId = 1
        this.arg1 = str
        this.arg2 = str2
        this.arg3 = modifier
        this.receiver = z
        this.changed = i
        this.default = i2
    }

    /**
     * The caller supplies classId as b. The slot layout (object, Function0, Modifier) fits targets
     * 2, 3 and 5, where arg1 is cast to AppLanguage, ThemeMode or BottomNavItem respectively.
     */
    constructor(obj: Any?, z: Boolean, function0: Function0<*>?, modifier: Modifier?, i: Int, i2: Int, b: Byte) {
        this.classId = b
        this.arg1 = obj
        this.receiver = z
        this.arg2 = function0
        this.arg3 = modifier
        this.changed = i
        this.default = i2
    }

    /**
     * classId is always 6 here, so invoke reaches the routers content with function2, function0
     * and function02 in arg1 to arg3. That target takes changed before the functions and default
     * after them.
     */
    constructor(z: Boolean, i: Int, function2: Function2<*, *, *>?, function0: Function0<*>?, function02: Function0<*>?, i2: Int) {
        this.classId = 6
        this.receiver = z
        this.changed = i
        this.arg1 = function2
        this.arg2 = function0
        this.arg3 = function02
        this.default = i2
    }

    /**
     * The caller supplies classId as b. The layout (String, Function1, object) fits targets 0 and
     * 4, where arg3 is cast to PlansViewModel or Modifier respectively.
     */
    constructor(z: Boolean, str: String?, function1: Function1<*, *>?, obj: Any?, i: Int, i2: Int, b: Byte) {
        this.classId = b
        this.receiver = z
        this.arg1 = str
        this.arg2 = function1
        this.arg3 = obj
        this.changed = i
        this.default = i2
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Each branch casts the slots to the types its constructor stored, so a non-null slot of
        // the wrong type throws ClassCastException. obj2 must be a non-null Int.
        val result: Any? = when (classId.toInt()) {
            0 -> PlansScreenKt.plansContent(this.receiver, this.arg1 as String?, this.arg2 as Function1<*, *>?, this.arg3 as PlansViewModel?, this.changed, this.default, obj as Composer?, obj2 as Int)
            1 -> DeviceProtectionCardKt.cardContent(this.arg1 as String?, this.arg2 as String?, this.arg3 as Modifier?, this.receiver, this.changed, this.default, obj as Composer?, obj2 as Int)
            2 -> LanguagePickerKt.languageOptionContent(this.arg1 as AppLanguage?, this.receiver, this.arg2 as Function0<*>?, this.arg3 as Modifier?, this.changed, this.default, obj as Composer?, obj2 as Int)
            3 -> ThemePickerKt.themeOptionContent(this.arg1 as ThemeMode?, this.receiver, this.arg2 as Function0<*>?, this.arg3 as Modifier?, this.changed, this.default, obj as Composer?, obj2 as Int)
            4 -> PremiumBottomBarKt.bottomBarContent(this.receiver, this.arg1 as String?, this.arg2 as Function1<*, *>?, this.arg3 as Modifier?, this.changed, this.default, obj as Composer?, obj2 as Int)
            5 -> PremiumBottomBarKt.navItemContent(this.arg1 as BottomNavItem?, this.receiver, this.arg2 as Function0<*>?, this.arg3 as Modifier?, this.changed, this.default, obj as Composer?, obj2 as Int)
            else -> RoutersScreenKt.routersContent(this.receiver, this.changed, this.arg1 as Function2<*, *, *>?, this.arg2 as Function0<*>?, this.arg3 as Function0<*>?, this.default, obj as Composer?, obj2 as Int)
        }
        return result
    }
}
