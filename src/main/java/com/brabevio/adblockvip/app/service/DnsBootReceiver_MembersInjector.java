/*
 * Dagger member injector for DnsBootReceiver. It holds a Provider for the controller, and each
 * injectMembers call asks that Provider for a controller and writes the result into the receiver's
 * controller field.
 */
package com.brabevio.adblockvip.app.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DnsBootReceiver_MembersInjector implements MembersInjector<DnsBootReceiver> {
  private final Provider<DnsServiceController> controllerProvider;

  private DnsBootReceiver_MembersInjector(Provider<DnsServiceController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<DnsBootReceiver> create(
      Provider<DnsServiceController> controllerProvider) {
    return new DnsBootReceiver_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(DnsBootReceiver instance) {
    // Which controller instance comes back, new or shared, depends on how the Provider was bound.
    injectController(instance, controllerProvider.get());
  }

  public static void injectController(DnsBootReceiver instance, DnsServiceController controller) {
    // Writes the field directly, so controller must stay non-private and visible within this
    // package.
    instance.controller = controller;
  }
}
