/*
 * Java inlines this compile-time constant, so changing it requires recompiling its readers.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class DevicesViewModelKt {
   public static final boolean DeviceToggleSupported = true;
}
