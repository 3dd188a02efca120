/*
 * Content-type function that yields null for every item and ignores its argument.
 */
package com.brabevio.adblockvip.app.ui.screens

object RetentionChipRowNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(p0: Any?): Nothing? {
        return null
    }
}
