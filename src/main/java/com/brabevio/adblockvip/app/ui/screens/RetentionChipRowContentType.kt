/*
 * Turns a per-item content-type function into an index-based one by looking up items[index].
 */
package com.brabevio.adblockvip.app.ui.screens

class RetentionChipRowContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
