/*
 * Adapts NotificationsWorker_Factory to the assisted factory interface. create(context,
 * parameters) forwards both runtime values to the delegate's get(), which adds the injected
 * dependencies. Each static method wraps a new adapter in an InstanceFactory. One returns it as a
 * javax Provider of this interface, the other as a dagger Provider of the generic
 * WorkerAssistedFactory.
 */
package com.brabevio.adblockvip.app.work;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class NotificationsWorker_AssistedFactory_Impl implements NotificationsWorker_AssistedFactory {
  private final NotificationsWorker_Factory delegateFactory;

  public NotificationsWorker_AssistedFactory_Impl(NotificationsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotificationsWorker create(Context context, WorkerParameters parameters) {
    // The return type narrows the interface's ListenableWorker to NotificationsWorker.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<NotificationsWorker_AssistedFactory> create(
      NotificationsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new NotificationsWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<WorkerAssistedFactory<? extends ListenableWorker>> createFactoryProvider(
      NotificationsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new NotificationsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
