/*
 * Exposes methods marked @JavascriptInterface to page scripts in a WebView and forwards each call
 * to one of five callbacks given to the constructor. The class keeps no other state. WebView runs
 * these calls on its own background thread rather than the main thread, so the callbacks run on
 * that thread too.
 */
package com.brabevio.adblockvip.app.ui.screens;

import android.webkit.JavascriptInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

final class WatchBridge {
    private final Function0 onLinkRequested;
    private final Function4 onExtract;
    private final Function1 onOpenInApp;
    private final Function1 onSetPip;
    private final Function0 pipEnabled;

    public WatchBridge(Function0 onLinkRequested, Function4 onExtract, Function1 onOpenInApp, Function1 onSetPip, Function0 pipEnabled) {
        this.onLinkRequested = onLinkRequested;
        this.onExtract = onExtract;
        this.onOpenInApp = onOpenInApp;
        this.onSetPip = onSetPip;
        this.pipEnabled = pipEnabled;
    }

    @JavascriptInterface
    public final void extract(String url, String tag, int format) {
        // Passes null as the fourth argument, so onExtract gets the same four-argument shape as
        // extractWith, only without a direct URL.
        this.onExtract.invoke(url, tag, format, null);
    }

    @JavascriptInterface
    public final void extractWith(String url, String tag, int format, String directUrl) {
        this.onExtract.invoke(url, tag, format, directUrl);
    }

    @JavascriptInterface
    public final void linkGoogle() {
        this.onLinkRequested.invoke();
    }

    @JavascriptInterface
    public final void openInApp(String url) {
        this.onOpenInApp.invoke(url);
    }

    @JavascriptInterface
    public final void pip(boolean value) {
        this.onSetPip.invoke(value);
    }

    @JavascriptInterface
    public final boolean pipIsOn() {
        // Casts and unboxes the callback's result, so a null or non-Boolean value throws instead
        // of reaching the script.
        return (Boolean) this.pipEnabled.invoke();
    }
}
