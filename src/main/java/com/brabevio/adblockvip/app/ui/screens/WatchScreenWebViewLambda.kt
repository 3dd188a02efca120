/*
 * A one-argument callback that passes the WebView and function to a URL handler for classId 0, or
 * to a Boolean handler otherwise.
 */
package com.brabevio.adblockvip.app.ui.screens

private class WatchScreenWebViewLambda(
    private val view: android.webkit.WebView,
    private val function: Function1<*, *>,
    private val classId: Byte
) : (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any? = when (classId.toInt()) {
        0 -> watchScreenUrlCallback(view, function, arg0 as String)
        else -> watchScreenFlagCallback(view, function, arg0 as Boolean)
    }
}
