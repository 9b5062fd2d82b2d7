/*
 * Turns each callback-based MeasurementManager call into a suspending call for Kotlin coroutines.
 * Every method follows one pattern: wrap the caller's continuation in a cancellable one, then
 * start the system call with an inline executor and a ContinuationReceiver built around that
 * continuation. It then returns either the suspension marker or the finished value. Methods with
 * no useful result return Unit once done, while getStatus passes the received value through.
 */
package measurement;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import receivers.ContinuationReceiver;

public final class MeasurementClient {
    public final MeasurementManager measurementManager;

    /**
     * The system service is looked up once here and reused by every call.
     */
    public MeasurementClient(Context context) {
        MeasurementManager obj = (MeasurementManager) context.getSystemService(MeasurementManager.class);
        measurementManager = obj;
    }

    public Object registerWebSource(WebSourceRegistrationRequest webSourceRequest, Continuation continuation) {
        // The caller's continuation is intercepted so that resuming goes through its dispatcher.
        // initCancellability runs before the system call, so cancellation is set up before any
        // result can arrive.
        CancellableContinuationImpl _cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        _cont.initCancellability();
        // ExecutorAdapter mode 0 runs the receiver on whatever thread the system delivers the
        // result on, with no extra hop.
        measurementManager.registerWebSource(webSourceRequest, new ExecutorAdapter(0), new ContinuationReceiver(_cont));
        // getResult returns COROUTINE_SUSPENDED while the callback is still pending. Any other
        // value means the call already finished, and it is replaced by Unit.
        Object result = _cont.getResult();
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public Object getStatus(Continuation continuation) {
        CancellableContinuationImpl _cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        _cont.initCancellability();
        ExecutorAdapter executor = new ExecutorAdapter(0);
        measurementManager.getMeasurementApiStatus(
        	executor, new ContinuationReceiver(_cont));
        // Unlike the register and delete methods, this returns the status value from the callback
        // as is, or the suspension marker if it has not arrived yet.
        return _cont.getResult();
    }

    public Object registerSource(Uri attributionSource, InputEvent inputEvent, Continuation continuation) {
        CancellableContinuationImpl _cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        _cont.initCancellability();
        ExecutorAdapter executor = new ExecutorAdapter(0);
        measurementManager.registerSource(
        	attributionSource, inputEvent, executor,
        	new ContinuationReceiver(_cont));
        Object result = _cont.getResult();

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }

    public Object registerTrigger(Uri trigger, Continuation continuation) {
        CancellableContinuationImpl _cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        _cont.initCancellability();
        ExecutorAdapter executor = new ExecutorAdapter(0);
        measurementManager.registerTrigger(
        	trigger, executor, new ContinuationReceiver(_cont));
        Object result = _cont.getResult();

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }

    public Object registerWebTrigger(WebTriggerRegistrationRequest webTriggerRequest, Continuation continuation) {
        CancellableContinuationImpl _cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        _cont.initCancellability();
        measurementManager.registerWebTrigger(webTriggerRequest, new ExecutorAdapter(0), new ContinuationReceiver(_cont));
        Object result = _cont.getResult();
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Deletion follows the same pattern and completes with Unit.
     */
    public Object deleteRegistrations(DeletionRequest deletionRequest, Continuation continuation) {
        CancellableContinuationImpl _cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        _cont.initCancellability();
        measurementManager.deleteRegistrations(deletionRequest, new ExecutorAdapter(0), new ContinuationReceiver(_cont));
        Object result = _cont.getResult();
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
