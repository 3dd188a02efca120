/*
 * Resolves an index to a content type by applying contentType to the item found at that index in
 * items. Any Number handed to the untyped invoke is truncated to an Int before lookup.
 */
package com.brabevio.adblockvip.app.ui.screens

/**
 * Maps a list index to the content type of the item at that index.
 */
class PlansListContentTypeAt(
    @JvmField val contentType: Function1<Any?, Any?>?,
    @JvmField val items: List<*>?
) : Function1<Any?, Any?> {

    fun invoke(i: Int): Any? {
        // This throws if contentType or items is null, or if i is out of range.
        return contentType!!.invoke(items!![i])
    }

    override fun invoke(obj: Any?): Any? {
        return invoke((obj as Number).toInt())
    }
}
