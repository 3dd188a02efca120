/*
 * Declares the plan list, which takes no config id, unlike the other DAOs. Callers can observe it,
 * read it once, bulk upsert, query freshestAt or clear it.
 */
package com.brabevio.adblockvip.app.data.local.dao;

import com.brabevio.adblockvip.app.data.local.entity.PlanEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PlanDao {
   Flow<List<PlanEntity>> observe();

   Object get(Continuation<? super List<PlanEntity>> continuation);

   Object upsertAll(List<PlanEntity> plans, Continuation<? super Unit> continuation);

   /**
    * Unlike its per-config siblings, this takes no key and covers every stored plan.
    */
   Object freshestAt(Continuation<? super Long> continuation);

   Object clear(Continuation<? super Unit> continuation);
}
