/*
 * Adapts SyncWorker_Factory to the assisted factory interface. create(context, parameters) passes
 * both runtime values to the delegate's get(), which adds the injected repositories and cookie
 * jar. The static methods wrap a fresh adapter in an InstanceFactory, typed either as this
 * interface or as the generic WorkerAssistedFactory.
 */
package com.brabevio.adblockvip.app.work;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SyncWorker_AssistedFactory_Impl implements SyncWorker_AssistedFactory {
  private final SyncWorker_Factory delegateFactory;

  public SyncWorker_AssistedFactory_Impl(SyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SyncWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<SyncWorker_AssistedFactory> create(SyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<WorkerAssistedFactory<? extends ListenableWorker>> createFactoryProvider(
      SyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
