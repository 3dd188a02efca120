/*
 * Declares device records grouped by config id, with a Flow to observe them and suspend calls to
 * read, bulk upsert, query freshestAt, delete one config's rows or clear everything.
 */
package com.brabevio.adblockvip.app.data.local.dao;

import com.brabevio.adblockvip.app.data.local.entity.DeviceEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DeviceDao {
   Flow<List<DeviceEntity>> observe(String configId);

   Object get(String configId, Continuation<? super List<DeviceEntity>> continuation);

   Object upsertAll(List<DeviceEntity> devices, Continuation<? super Unit> continuation);

   /**
    * The Long result comes back boxed through the continuation.
    */
   Object freshestAt(String configId, Continuation<? super Long> continuation);

   Object deleteForConfig(String configId, Continuation<? super Unit> continuation);

   Object clear(Continuation<? super Unit> continuation);
}
