/*
 * Exposes WatchViewModel_HiltModules.KeyModule.provide(), which returns true, as a Dagger Provider
 * of Boolean. get() boxes that value, and create() returns one stateless instance kept in
 * InstanceHolder.
 */
package com.brabevio.adblockvip.app.viewmodel;

import dagger.internal.Provider;

public final class WatchViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WatchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WatchViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final WatchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WatchViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
