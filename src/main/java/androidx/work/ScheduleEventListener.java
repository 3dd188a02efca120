package androidx.work;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every callback defaults to a no-op, so an implementation overrides only the events it cares
 * about.
 */
public interface ScheduleEventListener {

    /**
     * The static bodies hold the default behavior; each default method delegates here and returns
     * Unit without suspending.
     */
    static Object onCancelled$suspendImpl(ScheduleEventListener scheduleEventListener, WorkInfo workInfo, Continuation<? super Unit> $completion) {
        return Unit.INSTANCE;
    }

    static Object onEnqueued$suspendImpl(ScheduleEventListener scheduleEventListener, WorkInfo workInfo, Continuation<? super Unit> $completion) {
        return Unit.INSTANCE;
    }

    static Object onPrerequisiteFailed$suspendImpl(ScheduleEventListener scheduleEventListener, WorkInfo workInfo, Continuation<? super Unit> $completion) {
        return Unit.INSTANCE;
    }

    static Object onUnblocked$suspendImpl(ScheduleEventListener scheduleEventListener, WorkInfo workInfo, Continuation<? super Unit> $completion) {
        return Unit.INSTANCE;
    }

    /**
     * Takes two WorkInfo values; the default ignores both and returns at once.
     */
    static Object onUpdated$suspendImpl(ScheduleEventListener scheduleEventListener, WorkInfo workInfo, WorkInfo workInfo2, Continuation<? super Unit> $completion) {
        return Unit.INSTANCE;
    }

    /**
     * Overriding any of these default methods replaces the no-op for that event only.
     */
    default Object onCancelled(WorkInfo workInfo, Continuation<? super Unit> $completion) {
        return onCancelled$suspendImpl(this, workInfo, $completion);
    }

    default Object onEnqueued(WorkInfo workInfo, Continuation<? super Unit> $completion) {
        return onEnqueued$suspendImpl(this, workInfo, $completion);
    }

    default Object onPrerequisiteFailed(WorkInfo workInfo, Continuation<? super Unit> $completion) {
        return onPrerequisiteFailed$suspendImpl(this, workInfo, $completion);
    }

    default Object onUnblocked(WorkInfo workInfo, Continuation<? super Unit> $completion) {
        return onUnblocked$suspendImpl(this, workInfo, $completion);
    }

    default Object onUpdated(WorkInfo workInfo, WorkInfo workInfo2, Continuation<? super Unit> $completion) {
        return onUpdated$suspendImpl(this, workInfo, workInfo2, $completion);
    }
}
