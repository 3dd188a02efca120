/*
 * Declares the Hilt WorkManager factory for SyncWorker. It builds a worker from a Context and
 * WorkerParameters supplied at run time.
 */
package com.brabevio.adblockvip.app.work;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context context, WorkerParameters parameters);
}
