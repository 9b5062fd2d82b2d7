/*
 * Calls each MeasurementClient suspend method from Java, with ShadowMeasurementManager standing in
 * for the device service. Each call gets a Continuation built by hand. Because the shadow answers
 * straight through its executor, every method returns its value directly. The test checks those
 * values and then that the shadow received every argument in call order.
 */
package measurement;

import static org.junit.Assert.assertEquals;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.ShadowMeasurementManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMeasurementManager.class)
public class MeasurementClientTest {
	@Test
	public void callsCompleteThroughTheDevice() {
		MeasurementClient client = new MeasurementClient(RuntimeEnvironment.getApplication());
		// The device answers inline, so each call returns its result and never suspends.
		Continuation c = new Continuation() {
			public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
			// A resume would mean a call had suspended instead of returning, so it fails the test
			// and carries the result.
			public void resumeWith(Object result) { throw new AssertionError(result); }
		};
		Uri uri = Uri.parse("https://example.test/r");
		WebSourceRegistrationRequest source = new WebSourceRegistrationRequest.Builder(
				List.of(new WebSourceParams.Builder(uri).build()), uri).build();
		WebTriggerRegistrationRequest trigger = new WebTriggerRegistrationRequest.Builder(
				List.of(new WebTriggerParams.Builder(uri).build()), uri).build();
		// An empty DeletionRequest is enough, because the shadow only records it.
		DeletionRequest deletion = new DeletionRequest.Builder().build();

		// getStatus passes on the shadow's fixed enabled state.
		assertEquals(MeasurementManager.MEASUREMENT_API_STATE_ENABLED, client.getStatus(c));
		// registerSource is given a null InputEvent, which the shadow ignores.
		assertEquals(Unit.INSTANCE, client.registerSource(uri, null, c));
		assertEquals(Unit.INSTANCE, client.registerTrigger(uri, c));
		assertEquals(Unit.INSTANCE, client.registerWebSource(source, c));
		assertEquals(Unit.INSTANCE, client.registerWebTrigger(trigger, c));
		assertEquals(Unit.INSTANCE, client.deleteRegistrations(deletion, c));
		// registerSource and registerTrigger each record the Uri, so it appears twice before the
		// three request objects.
		assertEquals(List.of(uri, uri, source, trigger, deletion), ShadowMeasurementManager.received);
	}
}
