/*
 * Dagger provider for DnsQueryStats, which has no dependencies. Each get builds a new
 * DnsQueryStats, while create always hands back one shared factory.
 */
package com.brabevio.adblockvip.app.service;

import dagger.internal.Provider;

public final class DnsQueryStats_Factory implements Provider<DnsQueryStats> {
  @Override
  public DnsQueryStats get() {
    return newInstance();
  }

  public static DnsQueryStats_Factory create() {
    // The holder class is loaded on first use, so the shared factory is created lazily without
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static DnsQueryStats newInstance() {
    return new DnsQueryStats();
  }

  public static final class InstanceHolder {
    static final DnsQueryStats_Factory INSTANCE = new DnsQueryStats_Factory();

    private InstanceHolder() {
    }
  }
}
