/*
 * Single-method interface that gives access to the DNS service controller.
 */
package com.brabevio.adblockvip.app.service;

public interface ServiceGraphProvider {
   DnsServiceController dnsServiceController();
}
