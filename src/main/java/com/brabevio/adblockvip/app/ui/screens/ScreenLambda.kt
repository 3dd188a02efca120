/*
 * Holds the captured arguments of one screen's composable content and forwards them to the content
 * function that classId picks when Compose invokes it with a composer and change flags. A
 * constructor stores a value, two slots that hold callbacks or a second value, and a changed mask.
 * invoke casts each slot to the types its branch expects and passes them on, adding the composer
 * and flags. A slot holding the wrong kind of value fails with a cast error only when invoke runs,
 * not at construction.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import com.brabevio.adblockvip.app.domain.AppUpdate
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.domain.TrafficPeriod
import com.brabevio.adblockvip.app.viewmodel.ActivityUiState
import com.brabevio.adblockvip.app.viewmodel.LinksUiState
import com.brabevio.adblockvip.app.viewmodel.RoutersUiState
import com.brabevio.adblockvip.app.viewmodel.RulesUiState
import com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsUiState

/**
 * Composable content lambda shared by several screens; [classId] selects which
 * screen content is rendered with the captured values.
 */
class ScreenLambda : Function2<Any?, Any?, Any?> {
    /**
     * First captured argument: a UI state, a domain object, an icon or a provider string,
     * depending on classId. Only branch 3 accepts null here.
     */
    private val value: Any?
    private val second: Any?
    private val callback: Function<*>?
    private val changed: Int
    /**
     * Selects the branch in invoke. Values 0 through 9 map to specific screens, and any other
     * value falls through to the watch screen branch.
     */
    private val classId: Byte

    /**
     * Parameter order is value, second, callback, and callback must take no arguments. This form
     * suits branches whose second slot is not a function, such as branch 2, where it holds a
     * String.
     */
    constructor(value: Any?, second: Any?, callback: Function0<*>?, changed: Int, classId: Byte) {
        this.classId = classId
        this.value = value
        this.second = second
        this.callback = callback
        this.changed = changed
    }

    /**
     * Same fields, but callback comes before second and both accept functions of any arity. Branch
     * 1, whose callback takes an argument, can only be built with this form.
     */
    constructor(value: Any?, callback: Function<*>?, second: Function<*>?, changed: Int, classId: Byte) {
        this.classId = classId
        this.value = value
        this.callback = callback
        this.second = second
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changedFlags: Any?): Any? = when (classId.toInt()) {
        0 -> {
            val state = value as LinksUiState
            val onNew = callback as () -> Unit
            val onRefresh = second as () -> Unit
            linksScreenContent(state, onNew, onRefresh, changed, composer as Composer, changedFlags as Int)
        }
        1 -> {
            val state = value as ActivityUiState
            val onPeriod = callback as (TrafficPeriod) -> Unit
            val onFilterChange = second as (DomainFilter) -> Unit
            activityScreenContent(
                state, onPeriod, onFilterChange,
                changed, composer as Composer, changedFlags as Int,
            )
        }
        2 -> {
            val icon = value as ImageVector
            // In this branch second carries an action id string rather than a function, and
            // callback is the back action.
            val actionId = second as String
            val onBack = callback as () -> Unit
            checkoutScreenContent(icon, actionId, onBack, changed, composer as Composer, changedFlags as Int)
        }
        3 -> {
            // The cast is nullable, so a missing update reaches the dashboard content as null
            // instead of failing.
            val update = value as AppUpdate?
            val onUpdateClick = callback as () -> Unit
            val onDismissUpdate = second as () -> Unit
            dashboardScreenContent(
                update, onUpdateClick, onDismissUpdate,
                changed, composer as Composer, changedFlags as Int,
            )
        }
        4 -> {
            val router = value as Router
            // In branches 4, 8 and the final branch, the one-argument function sits in second
            // while callback stays a no-argument action. This is the reverse of branch 1.
            val onDelete = second as (Router) -> Unit
            val onClick = callback as () -> Unit
            routerListContent(router, onDelete, onClick, changed, composer as Composer, changedFlags as Int)
        }
        5 -> {
            val install = value as RouterInstall
            val onCopy = callback as () -> Unit
            val onDone = second as () -> Unit
            routerInstallContent(install, onCopy, onDone, changed, composer as Composer, changedFlags as Int)
        }
        6 -> {
            val router = value as Router
            val onWhitelist = callback as () -> Unit
            val onRemove = second as () -> Unit
            routerContent(router, onWhitelist, onRemove, changed, composer as Composer, changedFlags as Int)
        }
        7 -> {
            val state = value as RoutersUiState
            val onAdd = callback as () -> Unit
            val onRefresh = second as () -> Unit
            routersStateContent(state, onAdd, onRefresh, changed, composer as Composer, changedFlags as Int)
        }
        8 -> {
            val state = value as RulesUiState
            val onType = second as (UserRuleType) -> Unit
            val onAdd = callback as () -> Unit
            rulesScreenContent(state, onType, onAdd, changed, composer as Composer, changedFlags as Int)
        }
        9 -> {
            val state = value as SecurityIncidentsUiState
            val onCopy = callback as () -> Unit
            val onRefresh = second as () -> Unit
            securityIncidentsContent(state, onCopy, onRefresh, changed, composer as Composer, changedFlags as Int)
        }
        else -> {
            // Reached for any classId outside 0 to 9, so an unexpected id is rendered as the watch
            // screen, and its casts run on whatever was captured.
            val provider = value as String
            val onBack = second as (String) -> Unit
            val onOpen = callback as () -> Unit
            watchScreenContent(provider, onBack, onOpen, changed, composer as Composer, changedFlags as Int)
        }
    }
}
