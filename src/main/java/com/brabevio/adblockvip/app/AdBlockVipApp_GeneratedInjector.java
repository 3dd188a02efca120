package com.brabevio.adblockvip.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the singleton component so the application instance can have its fields injected.
 */
@OriginatingElement(
    topLevelClass = AdBlockVipApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AdBlockVipApp_GeneratedInjector {
  void injectAdBlockVipApp(AdBlockVipApp adBlockVipApp);
}
