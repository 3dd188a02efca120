/*
 * Holds fixed legal and support contact values as public constants, reachable statically or
 * through the single INSTANCE; the private constructor blocks other instances.
 */
package com.brabevio.adblockvip.app.domain;

public final class LegalInfo {
   
   public static final LegalInfo INSTANCE = new LegalInfo();
   
   public static final String TERMS_OF_SERVICE_URL = "https://legal.example/terms";
   
   public static final String PRIVACY_POLICY_URL = "https://legal.example/privacy";
   
   public static final String SUPPORT_EMAIL = "support@legal.example";
   public static final int $stable = 0;
   
   private LegalInfo() {
   }
}
