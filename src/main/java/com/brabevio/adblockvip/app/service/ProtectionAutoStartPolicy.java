/*
 * Pure decision rules about starting protection and about prompting the user to turn on autostart.
 * They take only plain values, with no stored state, so they can be tested directly.
 */
package com.brabevio.adblockvip.app.service;

public final class ProtectionAutoStartPolicy {
   public static final ProtectionAutoStartPolicy INSTANCE = new ProtectionAutoStartPolicy();
   // 14 days
   public static final long AUTOSTART_PROMPT_COOLDOWN_MS = 1209600000L;
   public static final int $stable = 0;
   
   private ProtectionAutoStartPolicy() {
   }
   
   public final boolean shouldAutoStart(DnsServiceController.State state, boolean pendingPermission, boolean hasError) {
      // Auto-start only from STOPPED, and only with no permission request waiting and no error.
      // Any other state, such as one already running, returns false.
      return state == DnsServiceController.State.STOPPED && !pendingPermission && !hasError;
   }
   
   public final boolean shouldAskAutostartPrompt(boolean hasProtectionSetup, boolean isRunning, boolean autoStartEnabled, boolean isDismissed, long lastPromptAt, long now) {
      // A lastPromptAt of zero or less means the user was never asked, so the prompt is allowed at
      // once. Otherwise at least the cooldown must pass. For example, 13 days after the last
      // prompt gives false, and exactly 14 days gives true. Any of setup missing, running,
      // autostart off or dismissed blocks the prompt.
      return hasProtectionSetup && !isRunning && autoStartEnabled && !isDismissed && (lastPromptAt <= 0L || now - lastPromptAt >= AUTOSTART_PROMPT_COOLDOWN_MS);
   }
}
