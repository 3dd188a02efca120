/*
 * Wraps SecurityIncidentsViewModel_HiltModules.KeyModule.provide() as a Dagger Provider of
 * Boolean: get() boxes the static provide() result. The factory holds no state, so create()
 * returns one shared instance kept in InstanceHolder.
 */
package com.brabevio.adblockvip.app.viewmodel;

import dagger.internal.Provider;

public final class SecurityIncidentsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SecurityIncidentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder builds the instance the first time it is used, and every later create() call
    // reuses it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SecurityIncidentsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final SecurityIncidentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecurityIncidentsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
