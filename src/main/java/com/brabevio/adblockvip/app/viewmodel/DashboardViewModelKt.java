/*
 * Holds dashboard byte-size constants and getProtectionPercent, which turns blocked and total
 * query counts into a percentage.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.domain.DashboardStats;

public final class DashboardViewModelKt {
   /**
    * 1024 × 1024 = 1,048,576 bytes.
    */
   private static final double MB = 1024.0 * (double)1024;
   private static final double KB = (double)1024;
   private static final long BYTES_PER_BLOCKED_QUERY = 1200L;

   // Share of blocked queries in percent; 0 when nothing was queried.
   static final float getProtectionPercent(DashboardStats stats) {
      float percent;
      if (stats.getTotalQueries() > 0L) {
         // For 30 blocked of 120 total, 100 × 30 / 120 gives 25.0; float math avoids long division
         // truncating to 0.
         percent = 100.0F * (float)stats.getBlockedQueries() / (float)stats.getTotalQueries();
      } else {
         percent = 0.0F;
      }

      return percent;
   }
}
