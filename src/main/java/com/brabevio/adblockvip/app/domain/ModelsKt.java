/*
 * Keeps a fixed set of lowercase status strings. A lookup matches only on exact text, so
 * "Canceled" or " expired" is not found.
 */
package com.brabevio.adblockvip.app.domain;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ModelsKt {
   static final Set<String> CANCELLED_STATUSES = ArraysKt.toSet(new String[]{"canceled", "cancelled", "cancellation_effective", "refunded", "revoked", "inactive", "expired", "past_due", "unpaid"});
}
