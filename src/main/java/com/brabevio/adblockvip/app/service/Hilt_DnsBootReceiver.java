/*
 * Hilt base class for DnsBootReceiver. Before the subclass handles a broadcast, onReceive runs
 * inject, which fetches the receiver component from the given Context and fills the subclass's
 * fields only once.
 */
package com.brabevio.adblockvip.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DnsBootReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  public void inject(Context context) {
    // Double-checked locking: the volatile flag lets later broadcasts skip the lock, and the
    // second check stops two threads from both injecting.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((DnsBootReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectDnsBootReceiver(UnsafeCasts.unsafeCast(this));
          // The flag is set only after injection returns, so if injection throws, the next
          // broadcast tries again.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclasses must call super.onReceive before touching injected fields, because injection
    // happens only here or through inject.
    inject(context);
  }
}
