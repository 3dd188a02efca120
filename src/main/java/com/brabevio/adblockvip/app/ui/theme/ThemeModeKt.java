/*
 * Maps a ThemeMode and the flag z to a boolean: DARK gives true, LIGHT gives false, and SYSTEM
 * passes z through.
 */
package com.brabevio.adblockvip.app.ui.theme;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

public final class ThemeModeKt {

    public static final boolean resolve(ThemeMode themeMode, boolean z) {
        // A null themeMode throws NullPointerException here, because a Java switch on an enum
        // dereferences it.
        switch (themeMode) {
            case DARK:
                return true;
            case LIGHT:
                // LIGHT breaks out to the return false below.
                break;
            case SYSTEM:
                return z;
            default:
                // unknown mode: raises the "no when branch matched" error
                _UtilJvmKt$$ExternalSyntheticLambda0.m();
                break;
        }
        return false;
    }
}
