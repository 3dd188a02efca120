/*
 * Groups RoutersViewModel's KeyModule, whose provide method always returns true, with BindsModule,
 * whose abstract binds method exposes RoutersViewModel as a ViewModel.
 */
package com.brabevio.adblockvip.app.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RoutersViewModel_HiltModules {
  private RoutersViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RoutersViewModel vm);
  }
}
