/*
 * Declares query log entries per config id: a full Flow, a Flow narrowed by a needle string, and a
 * Flow of StatusCount rows. Suspend calls bulk upsert, query freshestAt and delete.
 */
package com.brabevio.adblockvip.app.data.local.dao;

import com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface QueryLogDao {
   Flow<List<QueryLogEntity>> observe(String configId);

   /**
    * The needle is a second argument beside the config id, so filtering stays inside one config.
    */
   Flow<List<QueryLogEntity>> observeFiltered(String configId, String needle);

   Object upsertAll(List<QueryLogEntity> entries, Continuation<? super Unit> continuation);

   Object freshestAt(String configId, Continuation<? super Long> continuation);

   /**
    * Emits grouped StatusCount rows rather than the entries themselves.
    */
   Flow<List<StatusCount>> observeCounts(String configId);

   Object deleteForConfig(String configId, Continuation<? super Unit> continuation);

   Object clear(Continuation<? super Unit> continuation);
}
