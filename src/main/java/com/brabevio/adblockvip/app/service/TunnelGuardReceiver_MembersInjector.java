/*
 * Holds the DnsServiceController provider given to create. Each injectMembers call takes one
 * controller from that provider and stores it in the receiver through injectController.
 */
package com.brabevio.adblockvip.app.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

// Fills TunnelGuardReceiver's controller field from the provider.
public final class TunnelGuardReceiver_MembersInjector implements MembersInjector<TunnelGuardReceiver> {

    private final Provider<DnsServiceController> controllerProvider;

    private TunnelGuardReceiver_MembersInjector(Provider<DnsServiceController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public static MembersInjector<TunnelGuardReceiver> create(Provider<DnsServiceController> controllerProvider) {
        return new TunnelGuardReceiver_MembersInjector(controllerProvider);
    }

    /**
     * Writes the field directly, so controller cannot be private in TunnelGuardReceiver; callers
     * may also pass an instance they already hold.
     */
    public static void injectController(TunnelGuardReceiver receiver, DnsServiceController controller) {
        receiver.controller = controller;
    }

    @Override
    public void injectMembers(TunnelGuardReceiver receiver) {
        injectController(receiver, controllerProvider.get());
    }
}
