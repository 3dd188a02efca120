/*
 * Holds two Hilt modules for WatchViewModel. BindsModule maps the class to the ViewModel type, and
 * KeyModule's provide() returns true.
 */
package com.brabevio.adblockvip.app.viewmodel;

import androidx.lifecycle.ViewModel;

public final class WatchViewModel_HiltModules {
  private WatchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WatchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
