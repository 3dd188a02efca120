package com.brabevio.adblockvip.app.ui.screens

/** Default content type for the routers list items: always null. */
object RoutersListItemsNullKey : (Any?) -> Any? {
    /**
     * Every item gets the same null content type, whatever the item is.
     */
    override fun invoke(item: Any?): Any? = null
}
