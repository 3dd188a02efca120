/*
 * Declares the single call through which a TunnelGuardReceiver receives its injected members.
 */
package com.brabevio.adblockvip.app.service;

public interface TunnelGuardReceiver_GeneratedInjector {
    void injectTunnelGuardReceiver(TunnelGuardReceiver tunnelGuardReceiver);
}
