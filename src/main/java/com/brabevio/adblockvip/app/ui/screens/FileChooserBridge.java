/*
 * Holds at most one pending ValueCallback for Uri arrays. setPending stores it, and deliver hands
 * the given array, which may be null, to that callback and then drops it.
 */
package com.brabevio.adblockvip.app.ui.screens;

import android.net.Uri;
import android.webkit.ValueCallback;

public final class FileChooserBridge {
    private ValueCallback<Uri[]> pending;

    public FileChooserBridge() {
    }

    public final void deliver(Uri[] uris) {
        ValueCallback<Uri[]> valueCallback = this.pending;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(uris);
        }
        // Cleared even when nothing was pending, so a second deliver call does nothing until
        // setPending supplies a new callback.
        this.pending = null;
    }

    public final ValueCallback<Uri[]> getPending() {
        return this.pending;
    }

    public final void setPending(ValueCallback<Uri[]> valueCallback) {
        this.pending = valueCallback;
    }
}
