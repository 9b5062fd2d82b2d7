/*
 * Replaces MeasurementManager under Robolectric for tests that list it in @Config. Every method
 * reports success through the executor it is given. The four registration calls and
 * deleteRegistrations all go through accept, which adds the argument to the shared received list
 * before answering.
 */
package stubs;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's MeasurementManager (the AdServices measurement service): reports the
 * API enabled and accepts each registration or deletion, keeping what it was given.
 */
@Implements(MeasurementManager.class)
public class ShadowMeasurementManager {
	/**
	 * Static, so it collects across all instances and tests in the same JVM; tests read it to see
	 * what reached the service, in call order.
	 */
	public static final List<Object> received = new ArrayList<>();

	@Implementation
	protected void getMeasurementApiStatus(Executor e, OutcomeReceiver<Integer, Exception> r) {
		e.execute(() -> r.onResult(MeasurementManager.MEASUREMENT_API_STATE_ENABLED));
	}

	@Implementation
	protected void registerSource(Uri uri, InputEvent event, Executor e, OutcomeReceiver<Object, Exception> r) {
		accept(uri, e, r);
	}

	@Implementation
	protected void registerTrigger(Uri uri, Executor e, OutcomeReceiver<Object, Exception> r) {
		accept(uri, e, r);
	}

	@Implementation
	protected void registerWebSource(WebSourceRegistrationRequest req, Executor e, OutcomeReceiver<Object, Exception> r) {
		accept(req, e, r);
	}

	@Implementation
	protected void registerWebTrigger(WebTriggerRegistrationRequest req, Executor e, OutcomeReceiver<Object, Exception> r) {
		accept(req, e, r);
	}

	@Implementation
	protected void deleteRegistrations(DeletionRequest req, Executor e, OutcomeReceiver<Object, Exception> r) {
		accept(req, e, r);
	}

	private static void accept(Object what, Executor e, OutcomeReceiver<Object, Exception> r) {
		// The argument is recorded before the result is sent, so it is in the list even if the
		// executor runs the callback later.
		received.add(what);
		// Answers with a new plain Object; onError is never called.
		e.execute(() -> r.onResult(new Object()));
	}
}
