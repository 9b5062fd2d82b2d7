package measurement;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import com.google.android.gms.internal.ads.uG;

import coroutines.CancellableCall;

import coroutinestate.SuspendMarker;

import receivers.ContinuationReceiver;

import support.PermissionNotifier;

import suspension.ContinuationHandle;

import unit.UnitValue;

/**
 * Suspending wrappers around MeasurementManager. Each method returns either its result or the
 * suspension marker, so the caller knows whether to wait.
 */
public final class MeasurementClient {
    public final MeasurementManager measurementManager;

    public MeasurementClient(Context context) {
        MeasurementManager obj = (MeasurementManager) context.getSystemService(MeasurementManager.class);
        measurementManager = obj;
    }

    public Object registerWebSource(WebSourceRequest webSourceRequest, ContinuationHandle continuation) {
        CancellableCall _cont = new CancellableCall(PermissionNotifier.intercepted(continuation));
        _cont.initCancellability();
        uG.o();
        throw null;
    }

    public Object getStatus(ContinuationHandle continuation) {
        CancellableCall _cont = new CancellableCall(PermissionNotifier.intercepted(continuation));
        _cont.initCancellability();
        // Mode 0 runs the platform callback inline on the thread the manager calls back on, so the
        // continuation resumes without an extra thread hop.
        ExecutorAdapter executor = new ExecutorAdapter(0);
        measurementManager.getMeasurementApiStatus(
        	executor, new ContinuationReceiver(_cont));
        // If the callback already fired this is the value; otherwise it is the suspension marker.
        return _cont.getResult();
    }

    public Object registerSource(Uri attributionSource, InputEvent inputEvent, ContinuationHandle continuation) {
        CancellableCall _cont = new CancellableCall(PermissionNotifier.intercepted(continuation));
        _cont.initCancellability();
        ExecutorAdapter executor = new ExecutorAdapter(0);
        measurementManager.registerSource(
        	attributionSource, inputEvent, executor,
        	new ContinuationReceiver(_cont));
        Object result = _cont.getResult();

        // The marker must pass through unchanged so the caller suspends. Any completed result is
        // replaced by Unit because a registration yields no value.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return UnitValue.instance;
        }
    }

    public Object registerTrigger(Uri trigger, ContinuationHandle continuation) {
        CancellableCall _cont = new CancellableCall(PermissionNotifier.intercepted(continuation));
        _cont.initCancellability();
        ExecutorAdapter executor = new ExecutorAdapter(0);
        measurementManager.registerTrigger(
        	trigger, executor, new ContinuationReceiver(_cont));
        Object result = _cont.getResult();

        // Same rule as registerSource: pass the marker through, otherwise return Unit.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return UnitValue.instance;
        }
    }

    public Object registerWebTrigger(WebTriggerRequest webTriggerRequest, ContinuationHandle continuation) {
        CancellableCall _cont = new CancellableCall(PermissionNotifier.intercepted(continuation));
        _cont.initCancellability();
        uG.w();
        throw null;
    }

    public Object deleteRegistrations(DeletionRequest deletionRequest, ContinuationHandle continuation) {
        CancellableCall _cont = new CancellableCall(PermissionNotifier.intercepted(continuation));
        _cont.initCancellability();
        uG.x();
        throw null;
    }
}
