/*
 * Binds a fixed Int to an Int callback so it can run as a no-argument action.
 */
package com.brabevio.adblockvip.app.ui.screens

internal class RetentionChipRowSelect(
    private val onSelect: Function1<Int, Unit>,
    private val value: Int
) : Function0<Unit> {

    override fun invoke() {
        this.onSelect.invoke(this.value)
    }
}
