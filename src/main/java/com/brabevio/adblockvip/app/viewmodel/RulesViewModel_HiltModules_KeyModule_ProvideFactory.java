/*
 * Supplies RulesViewModel's KeyModule value, always true, boxed as a Boolean, through a single
 * factory object that each create call returns.
 */
package com.brabevio.adblockvip.app.viewmodel;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RulesViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RulesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RulesViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when this holder class is first initialised, as on the first create call; the JVM
     * runs that once, even across threads.
     */
    static final RulesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RulesViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
