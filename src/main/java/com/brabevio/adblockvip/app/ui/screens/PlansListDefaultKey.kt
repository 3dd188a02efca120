/*
 * Ignores its argument and always returns null, and every caller shares the single INSTANCE.
 */
package com.brabevio.adblockvip.app.ui.screens

/**
 * Default key selector for the plans list: always yields no key.
 */
class PlansListDefaultKey : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = PlansListDefaultKey()
    }
}
