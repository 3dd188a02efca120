/*
 * Adapts SecurityIncidentsWorker_Factory to the assisted factory interface. create(context,
 * parameters) forwards both runtime values to the delegate's get(), which supplies the injected
 * dependencies. Each static method wraps a fresh adapter in an InstanceFactory. One returns it as
 * a javax Provider of this interface, the other as a dagger Provider of the generic
 * WorkerAssistedFactory.
 */
package com.brabevio.adblockvip.app.work;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SecurityIncidentsWorker_AssistedFactory_Impl implements SecurityIncidentsWorker_AssistedFactory {
  private final SecurityIncidentsWorker_Factory delegateFactory;

  public SecurityIncidentsWorker_AssistedFactory_Impl(
      SecurityIncidentsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SecurityIncidentsWorker create(Context context, WorkerParameters parameters) {
    // The return type narrows ListenableWorker to SecurityIncidentsWorker.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<SecurityIncidentsWorker_AssistedFactory> create(
      SecurityIncidentsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SecurityIncidentsWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<WorkerAssistedFactory<? extends ListenableWorker>> createFactoryProvider(
      SecurityIncidentsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SecurityIncidentsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
