package com.brabevio.adblockvip.app.ui.screens

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

// One page in the browser's tab set. Each keeps its own Android WebView and a numeric [id]
// taken from a shared counter. [url] and [load] are observable Compose state.
internal class BrowserTab(initialUrl: String, val title: String, val pinned: Boolean = false) {
    val id: Int = newId()
    var webView: WebView? = null
    var url by mutableStateOf(initialUrl)
    /**
     * Unlike url and load, webView and loaded are plain fields. Writing them triggers no
     * recomposition.
     */
    var loaded = false
    var load by mutableStateOf(0)
    // Per-tab bridge switch; on by default.
    var bridgeOn = true

    companion object {
        // Ids start at 1.
        private var nextId = 1
        /**
         * Ids count up from 1 for the life of the process and are never handed out again after a
         * tab closes.
         */
        fun newId(): Int = nextId++
    }
}
