/*
 * Maps one watchdog sample to an Action, checking in a fixed order. A tunnel that should be off
 * always cancels. A healthy RUNNING or STARTING tunnel reschedules. Otherwise a restart is
 * returned only when both budget flags are true.
 */
package com.brabevio.adblockvip.app.service;

/**
 * What the watchdog should do about the state just sampled. Nothing is restarted unless the
 * tunnel is meant to be on.
 */
public final class TunnelGuardPolicy {
    public static final TunnelGuardPolicy INSTANCE = new TunnelGuardPolicy();

    private TunnelGuardPolicy() {}

    public enum Action {
        /** Nothing to guard or nothing left to try, so the chain ends. */
        IdleCancel,
        /** Still up; check again on the normal interval. */
        HealthyReschedule,
        /** Restart the tunnel. */
        Restart;
    }

    public Action decide(
            boolean desiredOn,
            DnsServiceController.State state,
            boolean healthy,
            boolean withinBudget,
            boolean restartFailureBudgetRemaining) {
        if (!desiredOn) return Action.IdleCancel;

        boolean shouldBeUp = state == DnsServiceController.State.RUNNING
                || state == DnsServiceController.State.STARTING;
        // RUNNING and STARTING both count as up here.
        if (shouldBeUp && healthy) return Action.HealthyReschedule;

        // Example: desiredOn true, STARTING but not healthy, withinBudget true and
        // restartFailureBudgetRemaining false gives IdleCancel.
        if (!withinBudget) return Action.IdleCancel;
        if (!restartFailureBudgetRemaining) return Action.IdleCancel;
        return Action.Restart;
    }
}
