package androidx.work;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend callbacks for one work run; each receives the work's WorkInfo and a continuation for its
 * completion.
 */
public interface ExecutionEventListener {
    Object onException(Throwable exception, WorkInfo workInfo, Continuation<? super Unit> $completion);

    Object onFinished(ListenableWorker.Result result, WorkInfo workInfo, Continuation<? super Unit> $completion);

    Object onStarted(WorkInfo workInfo, Continuation<? super Unit> $completion);

    Object onStopped(int i, WorkInfo workInfo, Continuation<? super Unit> $completion);
}
