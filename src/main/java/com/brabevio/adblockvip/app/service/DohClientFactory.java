/*
 * Makes DohClient instances on demand, all sharing the one OkHttpClient given at construction.
 */
package com.brabevio.adblockvip.app.service;

import com.brabevio.adblockvip.app.service.dns.DohClient;

import okhttp3.OkHttpClient;

public final class DohClientFactory {
   private final OkHttpClient client;
   public static final int $stable = 8;
   
   public DohClientFactory(OkHttpClient client) {
      this.client = client;
   }
   
   public final DohClient create() {
      // Each call returns a new DohClient, but they all use the same underlying client.
      return new DohClient(this.client);
   }
}
