/*
 * Hilt looks up this interface on the receiver component and calls it to fill a DnsBootReceiver's
 * injected fields.
 */
package com.brabevio.adblockvip.app.service;

public interface DnsBootReceiver_GeneratedInjector {
   void injectDnsBootReceiver(DnsBootReceiver unsafeCast);
}
