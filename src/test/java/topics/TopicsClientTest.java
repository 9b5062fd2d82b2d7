/*
 * Robolectric test that steps the shadowed AdServices extension version to see when
 * TopicsClient.create gives a client and which mode its ObservationTopicsApi gets. It then fetches
 * topics through the shadow TopicsManager and checks both the converted answer and the request
 * that was sent.
 */
package topics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.ShadowSdkExtensions;
import stubs.ShadowTopicsManager;
import topics.model.ObservationTopicsApi;
import topics.model.Topic;
import topics.model.Topics;
import topics.model.TopicsRequest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSdkExtensions.class, ShadowTopicsManager.class})
public class TopicsClientTest {
	@Test
	public void clientFollowsAdServicesVersionAndFetchesTopics() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Version 3 yields no client, 4 yields mode 0 and 5 yields mode 1, so the static version
		// has to be set before each create call.
		ShadowSdkExtensions.adServicesVersion = 3;
		assertNull(TopicsClient.create(context));
		ShadowSdkExtensions.adServicesVersion = 4;
		assertEquals(0, ((ObservationTopicsApi) TopicsClient.create(context).api).mode);
		ShadowSdkExtensions.adServicesVersion = 5;
		TopicsClient client = TopicsClient.create(context);
		assertEquals(1, ((ObservationTopicsApi) client.api).mode);

		// The static list outlives a single test, so it is set here. The SDK Topic (2, 3, 10) is
		// expected back as the model Topic (10, 2, 3), with its last argument moved first.
		ShadowTopicsManager.topics = List.of(new android.adservices.topics.Topic(2, 3, 10));
		ListenableFuture future = client.getTopics(new TopicsRequest("sdk", false));
		// The shadow posts its answer to the main looper, so the receiver only gets it once the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new Topics(List.of(new Topic(10, 2, 3))), future.get());
		Topic a = new Topic(1, 2, 3), b = new Topic(4, 2, 3);
		// Topics gives equal hash codes for the same topics in either order.
		assertEquals(new Topics(List.of(a, b)).hashCode(), new Topics(List.of(b, a)).hashCode());
		// The shadow kept the request, which shows that the SDK name and the false flag of
		// TopicsRequest were passed on.
		assertEquals("sdk", ShadowTopicsManager.request.getAdsSdkName());
		assertFalse(ShadowTopicsManager.request.shouldRecordObservation());
	}
}
