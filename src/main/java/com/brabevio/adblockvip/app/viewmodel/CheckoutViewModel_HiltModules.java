/*
 * Groups CheckoutViewModel's Hilt holders: BindsModule declares binding it as a ViewModel, and
 * KeyModule.provide always returns true.
 */
package com.brabevio.adblockvip.app.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CheckoutViewModel_HiltModules {
  private CheckoutViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CheckoutViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
