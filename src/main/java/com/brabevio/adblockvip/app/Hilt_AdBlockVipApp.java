package com.brabevio.adblockvip.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Super class for application to build as an entry point for Dagger Hilt.
 */
public abstract class Hilt_AdBlockVipApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * The singleton component is built by the manager on request, with this application wrapped as
   * the application context.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerAdBlockVipApp_HiltComponents_SingletonC.builder()
                  .applicationContextModule(new ApplicationContextModule(Hilt_AdBlockVipApp.this))
                  .build();
            }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  private boolean injected = false;

  public void hiltInternalInject() {
    // The flag turns repeated calls into no-ops, so fields are injected only once.
    if (!injected) {
      injected = true;
      ((AdBlockVipApp_GeneratedInjector) generatedComponent()).injectAdBlockVipApp(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so the fields are set before any code that follows
    // it in a subclass.
    hiltInternalInject();
    super.onCreate();
  }
}
