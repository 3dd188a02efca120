package com.brabevio.adblockvip.app.ui.screens

/** Maps a list index to the key of the item at that index. */
class RoutersListItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * index must lie within items; otherwise items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
