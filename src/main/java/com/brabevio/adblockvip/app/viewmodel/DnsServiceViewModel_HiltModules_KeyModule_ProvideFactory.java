/*
 * Wraps DnsServiceViewModel_HiltModules.KeyModule.provide as a Provider<Boolean>. The factory has
 * no state, so create returns one shared instance.
 */
package com.brabevio.adblockvip.app.viewmodel;

import dagger.internal.Provider;

public final class DnsServiceViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide into a Boolean.
    return provide();
  }

  public static DnsServiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DnsServiceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on first access, so the instance is created lazily and only
   * once.
   */
  public static final class InstanceHolder {
    static final DnsServiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DnsServiceViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
