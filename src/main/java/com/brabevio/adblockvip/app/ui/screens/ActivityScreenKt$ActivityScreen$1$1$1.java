/*
 * Shows each String collected from a flow in the captured SnackbarHostState and suspends until
 * showSnackbar completes. emit is a resumable two-step routine: label 0 is the first entry, which
 * starts showSnackbar, and label 1 is the re-entry after that call resumes. The frame object
 * carries the label and the resumed result between the two steps.
 */
package com.brabevio.adblockvip.app.ui.screens;

import androidx.compose.material3.SnackbarHostState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

// Shows each collected message in the snackbar host.
final class ActivityScreenKt$ActivityScreen$1$1$1<T> implements FlowCollector {
    final SnackbarHostState $snackbarHostState;

    public ActivityScreenKt$ActivityScreen$1$1$1(SnackbarHostState state) {
        $snackbarHostState = state;
    }

    public final Object emit(String message, Continuation<? super Unit> continuation) {
        // invokeSuspend stores the resumed result, sets the high bit of label and re-enters emit
        // with a null message, which is not read on resumption.
        final class EmitContinuation extends ContinuationImpl {
            Object L$0;
            int label;
            Object result;

            public EmitContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return ActivityScreenKt$ActivityScreen$1$1$1.this.emit(null, this);
            }
        }
        EmitContinuation frame;
        l1: {
            // A frame is reused only if it is emit's own frame and has the high bit set;
            // subtracting MIN_VALUE clears that bit, so 0x80000001 becomes 1. Any other
            // continuation gets wrapped in a new frame.
            if (EmitContinuation.class.isInstance(continuation)) {
                frame = (EmitContinuation) (Object) continuation;
                int frameLabel = frame.label;
                if ((frameLabel & 0x80000000) != 0) {
                    frame.label = frameLabel - Integer.MIN_VALUE;
                    break l1;
                }
            }
            frame = new EmitContinuation(continuation);
        }
        Object result = frame.result;
        int frameLabel = frame.label;
        if (frameLabel != 0) {
            if (frameLabel != 1) {
                _UtilJvmKt$$ExternalSyntheticLambda0.m$4("call to 'resume' before 'invoke' with coroutine");
                return null;
            }
            String spilledMessage = (String) frame.L$0;
            // On resumption, a failure from showSnackbar is rethrown here; otherwise emit ends
            // with Unit.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            SnackbarHostState state = $snackbarHostState;
            frame.L$0 = null;
            // label is set to 1 before the call so that, if the call suspends, the resumed frame
            // takes the branch above.
            frame.label = 1;
            Object shown = SnackbarHostState.showSnackbar$default(state, message, frame);
            CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A suspended marker goes straight back to the collector; a direct result falls
            // through to Unit.
            if (shown == singletons) {
                return singletons;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return emit((String) value, continuation);
    }
}
