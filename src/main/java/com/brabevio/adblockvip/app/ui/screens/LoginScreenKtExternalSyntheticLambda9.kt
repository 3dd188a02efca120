/*
 * Holds three object slots and two Int slots for ten composable bodies, and calls one of them when
 * invoked with a composer and change flags. Seven branches forward to screen or picker functions,
 * passing the two Ints ahead of the composer and the changed argument. Ids 1 and 2 instead call
 * the lazy layout item functions directly, building flags from the stored f$4 rather than from the
 * changed argument. Three constructors fix the id and place their arguments in the slots their
 * branch reads, and a fourth takes the id and fills the slots in order.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import com.brabevio.adblockvip.app.ui.components.LanguagePickerKt
import com.brabevio.adblockvip.app.ui.components.ThemePickerKt
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import com.brabevio.adblockvip.app.ui.theme.ThemeMode
import com.brabevio.adblockvip.app.viewmodel.DevicesViewModel
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel
import com.brabevio.adblockvip.app.viewmodel.RegisterViewModel
import com.brabevio.adblockvip.app.viewmodel.SettingsViewModel
import com.brabevio.adblockvip.app.viewmodel.WatchViewModel

// Shared composable lambda class: switching_field selects which body runs with the captured values.
class LoginScreenKtExternalSyntheticLambda9 : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 8 pick a branch, and 9 and any other value run the watch screen call.
     */
    @JvmField val switching_field: Byte
    /**
     * The three Any? slots hold objects, and f$3 and f$4 carry the Int values each branch forwards
     * in that order.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$3`: Int
    @JvmField val `f$2`: Any?
    @JvmField val `f$4`: Int

    /**
     * Fixes id 9, storing text in f$1 and the callback in f$0, the order the fallback branch reads
     * them.
     */
    constructor(text: String?, function: Function0<*>?, model: WatchViewModel?, changed: Int, defaults: Int) {
        switching_field = 9
        `f$1` = text
        `f$0` = function
        `f$2` = model
        `f$3` = changed
        `f$4` = defaults
    }

    /**
     * Fixes id 2. Index goes to f$3 and the pinned list and content to f$1 and f$2, as branch 2
     * expects.
     */
    constructor(key: Any?, index: Int, pinnedItemList: LazyLayoutPinnedItemList?, content: Function2<*, *, *>?, changed: Int) {
        switching_field = 2
        `f$0` = key
        `f$3` = index
        `f$1` = pinnedItemList
        `f$2` = content
        `f$4` = changed
    }

    /**
     * General form for the other ids, with the arguments going to f$0 through f$4 in order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Int, fifth: Int, classId: Byte) {
        switching_field = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = fourth
        `f$4` = fifth
    }

    /**
     * Fixes id 1. Value and otherValue land in f$1 and f$2 with index in f$3, matching branch 1's
     * argument order.
     */
    constructor(itemProvider: LazyListItemProviderImpl?, value: Any?, index: Int, otherValue: Any?, changed: Int) {
        switching_field = 1
        `f$0` = itemProvider
        `f$1` = value
        `f$3` = index
        `f$2` = otherValue
        `f$4` = changed
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The changed argument is cast to Int only in the screen and picker branches, and ids 1
        // and 2 ignore it.
        val classId = switching_field.toInt()
        if (classId == 0) return LoginScreenKt.`$r8$lambda$C0elw2FPv3hAdFxxnKjR29P7Gqc`(`f$0` as Function0<*>?, `f$1` as Function0<*>?, `f$2` as LoginViewModel?, `f$3`, `f$4`, composer as Composer?, changed as Int)
        if (classId == 1) {
            val itemProvider = `f$0` as LazyListItemProviderImpl?
            val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(`f$4` or 1)
            // The flags come from the stored f$4 with its lowest bit set, so 6 becomes 7 and 7
            // stays 7, and that result passes through updateChangedFlags before this call.
            LazyLayoutKt.SkippableItem_JVlU9Rs(itemProvider, `f$1`, `f$3`, `f$2`, composer as Composer?, updateChangedFlags)
            return Unit
        }
        // Id 2 reads the pinned list from f$1 and content from f$2, while key and index are taken
        // straight from f$0 and f$3.
        if (classId == 2) {
            val pinnedItemList = `f$1` as LazyLayoutPinnedItemList?
            val content = `f$2` as Function2<*, *, *>?
            val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(`f$4` or 1)
            // Same flag handling as id 1: f$4 or 1 goes through updateChangedFlags, and the branch
            // returns Unit whatever the layout call does.
            LazyLayoutKt.LazyLayoutPinnableItem(`f$0`, `f$3`, pinnedItemList, content, composer as Composer?, updateChangedFlags)
            return Unit
        }
        // Ids 3 and 4 call pickers in the components package rather than a screen, passing a
        // Modifier from f$2.
        if (classId == 3) return LanguagePickerKt.`$r8$lambda$Zc2aPoCxuloJz2Y3we_kxKmKr8A`(`f$0` as AppLanguage?, `f$1` as Function1<*, *>?, `f$2` as Modifier?, `f$3`, `f$4`, composer as Composer?, changed as Int)
        if (classId == 4) return ThemePickerKt.`$r8$lambda$POos_bvbGwU4yy6ZLQ8DdQqPGoQ`(`f$0` as ThemeMode?, `f$1` as Function1<*, *>?, `f$2` as Modifier?, `f$3`, `f$4`, composer as Composer?, changed as Int)
        if (classId == 5) return DevicesScreenKt.`$r8$lambda$1pthjUqgtWr3eqIkZgjPbpOk9oo`(`f$0` as Function0<*>?, `f$1` as Function0<*>?, `f$2` as DevicesViewModel?, `f$3`, `f$4`, composer as Composer?, changed as Int)
        if (classId == 6) return ProtectionScreenKt.`$r8$lambda$O1LOHn5oZpaQJ1xrtpzbZ_Rsj54`(`f$0` as String?, `f$1` as String?, `f$2` as Modifier?, `f$3`, `f$4`, composer as Composer?, changed as Int)
        if (classId == 7) return RegisterScreenKt.`$r8$lambda$KngcZYDQQbblUQgqQDtPcYdnSnU`(`f$0` as Function0<*>?, `f$1` as Function0<*>?, `f$2` as RegisterViewModel?, `f$3`, `f$4`, composer as Composer?, changed as Int)
        if (classId == 8) return SettingsScreenKt.`$r8$lambda$WmKpgUNil_V0rf6YOdgq94qMAiw`(`f$0` as Function0<*>?, `f$1` as Function0<*>?, `f$2` as SettingsViewModel?, `f$3`, `f$4`, composer as Composer?, changed as Int)
        // Fallback for id 9 from the first constructor or any unlisted id. It reads f$1 before
        // f$0, unlike the other branches.
        return WatchScreenKt.`$r8$lambda$7kqYDwx1sUR_cfll3Tkz4bVhIqY`(`f$1` as String?, `f$0` as Function0<*>?, `f$2` as WatchViewModel?, `f$3`, `f$4`, composer as Composer?, changed as Int)
    }
}
