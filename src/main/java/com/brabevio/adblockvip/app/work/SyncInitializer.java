package com.brabevio.adblockvip.app.work;

import android.content.Context;

import androidx.startup.Initializer;
import androidx.work.WorkManager;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Schedules the periodic sync and notification workers at app startup.
 */
public final class SyncInitializer implements Initializer {
   public static final int $stable = 0;

   public void setUpWork(Context context) {
      // Make sure WorkManager is initialized before enqueuing work.
      WorkManager.Companion.getInstance(context);
      SyncWorker.Companion.enqueuePeriodic(context);
      NotificationsWorker.Companion.enqueuePeriodic(context);
   }

   @Override
   public List dependencies() {
      return CollectionsKt.emptyList();
   }

   @Override
   public Object create(Context context) {
      this.setUpWork(context);
      // Returns Unit because only the scheduling side effect matters to callers.
      return Unit.INSTANCE;
   }
}
