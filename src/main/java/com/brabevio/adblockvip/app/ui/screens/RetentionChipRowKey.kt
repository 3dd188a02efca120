/*
 * Maps an index to the key of items[index]; an out-of-range index throws from the list lookup.
 */
package com.brabevio.adblockvip.app.ui.screens

class RetentionChipRowKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? =
        key.invoke(items[index])
}
