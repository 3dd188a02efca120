/*
 * Declares stored dashboard snapshots keyed by a config id. Callers can read one, observe one as a
 * Flow, insert or replace one, delete one config's snapshot or clear them all.
 */
package com.brabevio.adblockvip.app.data.local.dao;

import com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DashboardSnapshotDao {
   /**
    * As a suspend function seen from Java, it returns the result or a suspension marker.
    */
   Object get(String configId, Continuation<? super DashboardSnapshotEntity> continuation);

   Flow<DashboardSnapshotEntity> observe(String configId);

   Object upsert(DashboardSnapshotEntity snapshot, Continuation<? super Unit> continuation);

   Object deleteForConfig(String configId, Continuation<? super Unit> continuation);

   Object clear(Continuation<? super Unit> continuation);
}
