/*
 * Turns the platform MeasurementManager's executor-and-callback calls into Kotlin suspend
 * functions for MarkerBitmapFactory. Each instance method hands off to a static Impl method that
 * takes the wrapper explicitly. The source, trigger and status Impl methods follow one pattern:
 * wrap the caller's continuation in a started ContinuationHandle, and call the manager with
 * DispatchingExecutor(0) and an OutcomeCallback around that handle. They then return the handle's
 * getResult(). When that result is COROUTINE_SUSPENDED it is passed back unchanged, so the Kotlin
 * caller suspends until the callback resumes it. executeBlockImpl instead runs a q_2 block through
 * v_2.l within a ScopedContinuation.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

import androidx.lifecycle.q_2;

import com.google.common.util.concurrent.v_2;

import coroutines.ContinuationHandle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import markers.MarkerBitmapFactory;

import outcome.OutcomeCallback;

import scopes.ScopedContinuation;

public abstract class MeasurementManagerWrapper extends MarkerBitmapFactory {
    /**
     * This is the platform manager that every Impl method calls through the wrapper argument.
     */
    public final MeasurementManager measurementManager;

    public MeasurementManagerWrapper(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }

    public static Object deleteRegistrationsImpl(MeasurementManagerWrapper measurementManagerWrapper, PlacePrediction deletionRequest, Continuation<? super Unit> continuation) {
        new ContinuationHandle(1, IntrinsicsKt.intercepted(continuation)).start();
        MeasurementManager manager = measurementManagerWrapper.measurementManager;
        throw null;
    }

    public static Object getMeasurementApiStatusImpl(MeasurementManagerWrapper measurementManagerWrapper, Continuation<? super Integer> continuation) {
        // intercepted() wraps the caller's continuation with its dispatcher, so a later resume
        // goes through that dispatcher.
        ContinuationHandle cancellable = new ContinuationHandle(1, IntrinsicsKt.intercepted(continuation));
        cancellable.start();
        // Kind 0 runs the callback directly on whatever thread the platform invokes the executor
        // from, with no extra thread hop.
        measurementManagerWrapper.measurementManager.getMeasurementApiStatus(new DispatchingExecutor(0), new OutcomeCallback(cancellable));
        // The result is returned as is, either the status Integer or COROUTINE_SUSPENDED, with no
        // Unit replacement as in the register methods.
        Object result = cancellable.getResult();
        return result;
    }

    public static Object registerSourceImpl(MeasurementManagerWrapper measurementManagerWrapper, Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        ContinuationHandle cancellable = new ContinuationHandle(1, IntrinsicsKt.intercepted(continuation));
        cancellable.start();
        measurementManagerWrapper.measurementManager.registerSource(uri, inputEvent, new DispatchingExecutor(0), new OutcomeCallback(cancellable));
        Object result = cancellable.getResult();
        // The suspended marker is passed back unchanged. Any other result is replaced by Unit,
        // since registration has no value to return.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object executeBlockImpl(MeasurementManagerWrapper measurementManagerWrapper, RegistrationRequest request, Continuation<? super Unit> continuation) {
        q_2 block = new q_2(measurementManagerWrapper, null, 2);
        // The scope is built from the caller's continuation and its context, so the block runs
        // under the caller's context.
        ScopedContinuation scope = new ScopedContinuation(continuation, continuation.getContext());
        Object result = v_2.l(scope, scope, block);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object registerTriggerImpl(MeasurementManagerWrapper measurementManagerWrapper, Uri uri, Continuation<? super Unit> continuation) {
        ContinuationHandle cancellable = new ContinuationHandle(1, IntrinsicsKt.intercepted(continuation));
        cancellable.start();
        // Follows the same pattern as registerSourceImpl, but without an InputEvent.
        measurementManagerWrapper.measurementManager.registerTrigger(uri, new DispatchingExecutor(0), new OutcomeCallback(cancellable));
        Object result = cancellable.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object registerWebSourceImpl(MeasurementManagerWrapper measurementManagerWrapper, StatusUpdateAction statusUpdateAction, Continuation<? super Unit> continuation) {
        new ContinuationHandle(1, IntrinsicsKt.intercepted(continuation)).start();
        MeasurementManager manager = measurementManagerWrapper.measurementManager;
        throw null;
    }

    public static Object registerWebTriggerImpl(MeasurementManagerWrapper measurementManagerWrapper, ChatRoomState chatRoomState, Continuation<? super Unit> continuation) {
        new ContinuationHandle(1, IntrinsicsKt.intercepted(continuation)).start();
        MeasurementManager manager = measurementManagerWrapper.measurementManager;
        throw null;
    }

    @Override
    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        // The instance overrides only forward to the static Impl methods, passing this as the
        // wrapper.
        return registerSourceImpl(this, uri, inputEvent, continuation);
    }

    @Override
    public Object registerTrigger(Uri uri, Continuation<? super Unit> continuation) {
        return registerTriggerImpl(this, uri, continuation);
    }

    public Object deleteRegistrations(PlacePrediction placePrediction, Continuation<? super Unit> continuation) {
        return deleteRegistrationsImpl(this, placePrediction, continuation);
    }

    public Object executeBlock(RegistrationRequest request, Continuation<? super Unit> continuation) {
        return executeBlockImpl(this, request, continuation);
    }

    public Object registerWebSource(StatusUpdateAction statusUpdateAction, Continuation<? super Unit> continuation) {
        return registerWebSourceImpl(this, statusUpdateAction, continuation);
    }

    public Object registerWebTrigger(ChatRoomState chatRoomState, Continuation<? super Unit> continuation) {
        return registerWebTriggerImpl(this, chatRoomState, continuation);
    }

    @Override
    public Object getMeasurementApiStatus(Continuation<? super Integer> continuation) {
        return getMeasurementApiStatusImpl(this, continuation);
    }
}
