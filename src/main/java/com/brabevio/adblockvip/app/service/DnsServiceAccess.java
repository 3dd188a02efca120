/*
 * Bundles the DNS service controller with the application context behind ServiceGraphProvider, so
 * callers that only need the controller can depend on that interface.
 */
package com.brabevio.adblockvip.app.service;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

public final class DnsServiceAccess implements ServiceGraphProvider {
   private final DnsServiceController controller;
   /**
    * The qualifier makes the injected Context the application context, which outlives any
    * activity.
    */
   @ApplicationContext
   private final Context appContext;
   public static final int $stable = 8;
   
   public DnsServiceAccess(DnsServiceController controller, @ApplicationContext Context appContext) {
      this.controller = controller;
      this.appContext = appContext;
   }
   
   @Override
   public DnsServiceController dnsServiceController() {
      // Returns the same controller as getController.
      return this.controller;
   }
   
   public final Context getAppContext() {
      return this.appContext;
   }
   
   public final DnsServiceController getController() {
      return this.controller;
   }
}
