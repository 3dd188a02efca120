/*
 * Binds NotificationsWorker_AssistedFactory to the generic WorkerAssistedFactory type, so a worker
 * factory can look it up.
 */
package com.brabevio.adblockvip.app.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

public interface NotificationsWorker_HiltModule {
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      NotificationsWorker_AssistedFactory factory);
}
