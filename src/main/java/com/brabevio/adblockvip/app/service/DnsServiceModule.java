/*
 * Stateless module object that builds the networking pieces for DNS-over-HTTPS.
 * provideDohOkHttpClient makes a tuned OkHttpClient, and provideDohClient wraps a given client in
 * a DohClient.
 */
package com.brabevio.adblockvip.app.service;

import com.brabevio.adblockvip.app.service.dns.DohClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DnsServiceModule {
   public static final DnsServiceModule INSTANCE = new DnsServiceModule();
   public static final int $stable = 0;
   
   private DnsServiceModule() {
   }
   
   public final DohClient provideDohClient(OkHttpClient client) {
      return new DohClient(client);
   }
   
   public final OkHttpClient provideDohOkHttpClient() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // The connect, read and write limits are each four seconds, so a stalled exchange fails
      // after about that long in any one phase rather than hanging.
      builder.connectTimeout(4, TimeUnit.SECONDS);
      builder.readTimeout(4, TimeUnit.SECONDS);
      builder.writeTimeout(4, TimeUnit.SECONDS);
      // With retries off, a failed connection is reported at once instead of being retried
      // silently on another route.
      builder.retryOnConnectionFailure(false);
      return builder.build();
   }
}
