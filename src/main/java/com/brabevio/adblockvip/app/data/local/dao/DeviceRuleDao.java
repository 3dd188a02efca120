/*
 * Declares device rules grouped by config id, observed as a Flow and written in bulk. One rule is
 * removed by config id plus numeric id; whole configs or the whole store can also be cleared.
 */
package com.brabevio.adblockvip.app.data.local.dao;

import com.brabevio.adblockvip.app.data.local.entity.DeviceRuleEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DeviceRuleDao {
   Flow<List<DeviceRuleEntity>> observe(String configId);

   Object upsertAll(List<DeviceRuleEntity> rules, Continuation<? super Unit> continuation);

   Object freshestAt(String configId, Continuation<? super Long> continuation);

   /**
    * Both keys are needed, since the id alone does not name the config the rule belongs to.
    */
   Object delete(String configId, long id, Continuation<? super Unit> continuation);

   Object deleteForConfig(String configId, Continuation<? super Unit> continuation);

   Object clear(Continuation<? super Unit> continuation);
}
