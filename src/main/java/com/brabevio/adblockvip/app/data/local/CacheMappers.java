/*
 * Converts between the domain models (Device, QueryLog, DeviceRule, Plan) and the Room entity rows
 * of the offline cache, and decides whether a cached copy is too old to use. Going from domain to
 * entity, the list converters stamp every row with the same profileId and syncedDay and number the
 * rows by list index. toRuleEntities first collects the result's device ids, then marks each rule
 * row orphaned when its device is absent. Going from entity to domain, stored enum text that no
 * longer parses falls back to a fixed default instead of failing. The class holds no state, and
 * INSTANCE is the one shared object.
 */
package com.brabevio.adblockvip.app.data.local;

import com.brabevio.adblockvip.app.data.api.DeviceDtosKt;
import com.brabevio.adblockvip.app.data.api.DeviceRulesResult;
import com.brabevio.adblockvip.app.data.local.entity.DeviceEntity;
import com.brabevio.adblockvip.app.data.local.entity.DeviceRuleEntity;
import com.brabevio.adblockvip.app.data.local.entity.PlanEntity;
import com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity;
import com.brabevio.adblockvip.app.domain.Device;
import com.brabevio.adblockvip.app.domain.DeviceRule;
import com.brabevio.adblockvip.app.domain.Plan;
import com.brabevio.adblockvip.app.domain.QueryLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bidirectional bits of the offline cache: domain ↔ entity converters, the
 * staleness policy and the rule→entity forest flattening.
 */
public final class CacheMappers {
    public static final CacheMappers INSTANCE = new CacheMappers();

    private CacheMappers() {}

    /** True when no cache time is known or more than [maxAgeDays] have passed since it. */
    public final boolean isStale(Long cachedAtDays, long nowDays, long maxAgeDays) {
        // The null check must come first: || short-circuits, so cachedAtDays is unboxed only when
        // it is non-null. For example, with maxAgeDays 7, a cache from day 10 is fresh on day 17
        // (7 > 7 is false) and stale on day 18. A cache day later than nowDays gives a negative
        // age and counts as fresh.
        return cachedAtDays == null || nowDays - cachedAtDays > maxAgeDays;
    }

    // ---- domain → entity ----------------------------------------------------

    public final DeviceEntity toEntity(Device device, String profileId, long syncedDay, int position) {
        // Copies every Device field into the row. profileId, syncedDay and position come from the
        // caller.
        return new DeviceEntity(
                profileId,
                device.getLabel(),
                device.getType(),
                device.getIp(),
                device.getOs(),
                device.getQueries(),
                device.getUniqueDomains(),
                device.getLastSeen(),
                device.isBlocked(),
                syncedDay,
                position,
                device.getId());
    }

    /** Devices in list order; each row keeps its index as position. */
    public final List<DeviceEntity> toEntities(List<Device> devices, String profileId, long syncedDay) {
        // The list is presized to the input, and position counts from 0, so devices [a, b, c] are
        // stored with positions 0, 1, 2 and share one syncedDay. An empty list gives an empty
        // result.
        List<DeviceEntity> entities = new ArrayList<>(devices.size());
        int position = 0;
        for (Device device : devices) {
            entities.add(toEntity(device, profileId, syncedDay, position));
            position++;
        }
        return entities;
    }

    public final QueryLogEntity toEntity(QueryLog log, String profileId, long syncedDay, int position) {
        return new QueryLogEntity(
                profileId,
                log.getTime(),
                log.getDomain(),
                log.getType(),
                log.getResult().name(),
                log.getReason(),
                log.getResponseMs(),
                syncedDay,
                position);
    }

    /** Logs in list order; each row keeps its index as position. */
    public final List<QueryLogEntity> toLogEntities(List<QueryLog> logs, String profileId, long syncedDay) {
        List<QueryLogEntity> entities = new ArrayList<>(logs.size());
        int position = 0;
        for (QueryLog log : logs) {
            entities.add(toEntity(log, profileId, syncedDay, position));
            position++;
        }
        return entities;
    }

    public final DeviceRuleEntity toEntity(DeviceRule rule, String profileId, long syncedDay, boolean orphaned) {
        // The action is stored as the text DeviceDtosKt.wireName returns, and toDeviceRules
        // upper-cases that text before matching it to enum constants. The orphaned flag is decided
        // by the caller, as in toRuleEntities.
        return new DeviceRuleEntity(
                profileId,
                rule.getRuleId(),
                rule.getDeviceId(),
                DeviceDtosKt.wireName(rule.getAction()),
                rule.getDomain(),
                syncedDay,
                orphaned);
    }

    // ---- entity → domain ----------------------------------------------------

    public final Plan toDomain(PlanEntity entity) {
        // Field-for-field copy in the order the Plan constructor takes its arguments. A new column
        // needs a matching change to both the entity and this call.
        return new Plan(
                entity.getSlug(),
                entity.getName(),
                entity.getDescription(),
                entity.getPriceMonthly(),
                entity.getPriceYearly(),
                entity.getCurrency(),
                entity.getTrialDays(),
                entity.getSavePercent(),
                entity.getBadge(),
                entity.getFeatured(),
                entity.getFeatures(),
                entity.getMaxProfiles(),
                entity.getMaxLinks(),
                entity.getRetentionDays(),
                entity.getYoutubeAds(),
                entity.getFacebookAds(),
                entity.getCustomRules(),
                entity.getPrioritySupport());
    }

    public final List<Plan> toPlans(List<PlanEntity> entities) {
        List<Plan> plans = new ArrayList<>(entities.size());
        for (PlanEntity entity : entities) {
            plans.add(toDomain(entity));
        }
        return plans;
    }

    public final Device toDomain(DeviceEntity entity) {
        return new Device(
                entity.getDeviceId(),
                entity.getLabel(),
                entity.getType(),
                entity.getIp(),
                entity.getOs(),
                entity.getQueries(),
                entity.getUniqueDomains(),
                entity.getLastSeen(),
                entity.isBlocked());
    }

    public final List<Device> toDevices(List<DeviceEntity> entities) {
        List<Device> devices = new ArrayList<>(entities.size());
        for (DeviceEntity entity : entities) {
            devices.add(toDomain(entity));
        }
        return devices;
    }

    public final QueryLog toDomain(QueryLogEntity entity) {
        String time = entity.getTime();
        String domain = entity.getDomain();
        String type = entity.getType();
        QueryLog.LogResult result;
        try {
            // valueOf throws IllegalArgumentException for a name with no matching constant and
            // NullPointerException for null. Catching Throwable turns both into ERROR, so one bad
            // row does not break the whole read in toLogs.
            result = QueryLog.LogResult.valueOf(entity.getResult());
        } catch (Throwable e) {
            // Unknown stored values fall back to ERROR
            result = QueryLog.LogResult.ERROR;
        }
        return new QueryLog(time, domain, type, result, entity.getReason(), entity.getResponseMs());
    }

    public final List<QueryLog> toLogs(List<QueryLogEntity> entities) {
        List<QueryLog> logs = new ArrayList<>(entities.size());
        for (QueryLogEntity entity : entities) {
            logs.add(toDomain(entity));
        }
        return logs;
    }

    public final List<DeviceRule> toDeviceRules(List<DeviceRuleEntity> entities) {
        List<DeviceRule> rules = new ArrayList<>(entities.size());
        for (DeviceRuleEntity entity : entities) {
            long ruleId = entity.getRuleId();
            long deviceId = entity.getDeviceId();
            DeviceRule.Action action;
            try {
                // Locale.ROOT keeps the upper-casing independent of the device locale; in Turkish,
                // for example, 'i' would become a dotted capital and miss the constant. A null
                // action throws NullPointerException here and also lands on BLOCK_DOMAIN.
                action = DeviceRule.Action.valueOf(entity.getAction().toUpperCase(Locale.ROOT));
            } catch (Throwable e) {
                // Unknown stored actions fall back to BLOCK_DOMAIN
                action = DeviceRule.Action.BLOCK_DOMAIN;
            }
            rules.add(new DeviceRule(ruleId, deviceId, action, entity.getDomain()));
        }
        return rules;
    }

    // ---- rule forest → flat entities ----------------------------------------

    /**
     * Flattens the result's rules and orphan rules into cache rows under a
     * single [syncedDay]. A rule whose device is not among the result's
     * devices is stored flagged `orphaned`.
     */
    public final List<DeviceRuleEntity> toRuleEntities(DeviceRulesResult result, String profileId, long syncedDay) {
        // These are the ids of the devices present in this result, and any rule whose deviceId is
        // outside this set is flagged orphaned. With devices {1, 2}, a rule for device 3 is
        // orphaned and a rule for device 2 is not. With no devices, every rule is orphaned.
        HashSet<Long> deviceIds = new HashSet<>();
        for (Device device : result.getDevices()) {
            deviceIds.add(device.getId());
        }
        List<DeviceRuleEntity> entities = new ArrayList<>();
        // Walks rules first and then orphanRules, so the rows come out in that order. The map keys
        // are ignored and the orphaned flag rests only on the device-id check, so a rule listed
        // under orphanRules whose device is present is stored as not orphaned.
        for (Map<Long, List<DeviceRule>> section : Arrays.asList(result.getRules(), result.getOrphanRules())) {
            for (Map.Entry<Long, List<DeviceRule>> entry : section.entrySet()) {
                for (DeviceRule rule : entry.getValue()) {
                    entities.add(toEntity(rule, profileId, syncedDay, !deviceIds.contains(rule.getDeviceId())));
                }
            }
        }
        return entities;
    }
}
