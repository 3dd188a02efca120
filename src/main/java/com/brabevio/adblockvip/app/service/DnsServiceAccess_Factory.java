/*
 * Dagger provider for DnsServiceAccess. It holds one Provider per constructor argument and, on
 * each get, asks each Provider once and passes the two results to the constructor.
 */
package com.brabevio.adblockvip.app.service;

import android.content.Context;

import dagger.internal.Provider;

public final class DnsServiceAccess_Factory implements Provider<DnsServiceAccess> {
  private final Provider<DnsServiceController> controllerProvider;

  private final Provider<Context> appContextProvider;

  private DnsServiceAccess_Factory(Provider<DnsServiceController> controllerProvider,
      Provider<Context> appContextProvider) {
    this.controllerProvider = controllerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DnsServiceAccess get() {
    // Arguments are fetched in constructor order, controller first, at the moment get runs.
    return newInstance(controllerProvider.get(), appContextProvider.get());
  }

  public static DnsServiceAccess_Factory create(
      Provider<DnsServiceController> controllerProvider, Provider<Context> appContextProvider) {
    return new DnsServiceAccess_Factory(controllerProvider, appContextProvider);
  }

  /**
   * Static entry point so generated components can build the object from values they already hold,
   * without this factory.
   */
  public static DnsServiceAccess newInstance(DnsServiceController controller, Context appContext) {
    return new DnsServiceAccess(controller, appContext);
  }
}
