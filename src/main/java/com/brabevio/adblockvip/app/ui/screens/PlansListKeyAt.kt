/*
 * Turns an index into a key by fetching that item from items and applying key to it. The untyped
 * invoke accepts any Number and truncates it to Int first.
 */
package com.brabevio.adblockvip.app.ui.screens

/**
 * Maps a list index to the key of the item at that index.
 */
class PlansListKeyAt(
    @JvmField val key: Function1<Any?, Any?>?,
    @JvmField val items: List<*>?
) : Function1<Any?, Any?> {

    fun invoke(i: Int): Any? {
        // Both key and items must be non-null and i must be in range, otherwise this throws.
        return key!!.invoke(items!![i])
    }

    override fun invoke(obj: Any?): Any? {
        return invoke((obj as Number).toInt())
    }
}
