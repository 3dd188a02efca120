package com.brabevio.adblockvip.app.data.local;

import com.brabevio.adblockvip.app.data.api.DtosKt;
import com.brabevio.adblockvip.app.data.api.StatusResponse;
import com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity;
import com.brabevio.adblockvip.app.domain.DashboardSnapshot;
import com.brabevio.adblockvip.app.domain.DashboardStats;
import com.brabevio.adblockvip.app.domain.DnsEndpoints;
import com.brabevio.adblockvip.app.domain.NetworkLink;
import com.brabevio.adblockvip.app.domain.Profile;
import com.brabevio.adblockvip.app.domain.ProtectionStatus;

import java.util.List;

import kotlin.Pair;

import kotlinx.serialization.json.Json;

/**
 * Cache ↔ domain converters that need the wire layer (the snapshot row stores
 * the status response as JSON).
 */
public final class CacheMappersKt {
    /** Status response → JSON string for [DashboardSnapshotEntity.statusJson]. */
    public static final String toSnapshotJson(StatusResponse response, Json json) {
        return json.encodeToString(StatusResponse.Companion.serializer(), response);
    }

    /**
     * Rebuilds the dashboard snapshot from its cached row, or `null` when the
     * row no longer decodes. Cached `dns` that no longer decodes degrades to
     * `null` rather than failing the whole read.
     */
    public static final DashboardSnapshot toSnapshot(DashboardSnapshotEntity entity, Json json) {
        try {
            StatusResponse status = json.decodeFromString(StatusResponse.Companion.serializer(), entity.getStatusJson());
            // The pair's elements are cast to Profile and DashboardStats. A wrong type throws
            // ClassCastException, which the outer catch turns into null like any decode failure.
            Pair<?, ?> pair = DtosKt.toDomain(status);
            Profile profile = (Profile) pair.getFirst();
            DashboardStats stats = (DashboardStats) pair.getSecond();
            String configId = entity.getConfigId();
            String profileName = entity.getProfileName();
            ProtectionStatus protectionStatus = profile.getStatus();
            List<NetworkLink> links = DtosKt.linksToDomain(status);
            DnsEndpoints dns;
            // This inner catch absorbs only a DNS failure and leaves the rest of the snapshot
            // intact. It is given the row's configId, not a value taken from the JSON.
            try {
                dns = DtosKt.dnsToDomain(status, entity.getConfigId());
            } catch (Throwable e) {
                dns = null;
            }
            return new DashboardSnapshot(configId, profileName, protectionStatus, stats, links, dns);
        } catch (Throwable e) {
            return null;
        }
    }
}
