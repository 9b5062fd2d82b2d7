/*
 * Robolectric shadow of TopicsManager; unlike the real service, it returns the static topics list
 * whatever the request holds.
 */
package stubs;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.os.Handler;
import android.os.Looper;
import android.os.OutcomeReceiver;

import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's TopicsManager (the AdServices topics service): answers later, on the
 * main looper, with the topics a test gave it, and keeps the last request.
 */
@Implements(TopicsManager.class)
public class ShadowTopicsManager {
	public static List<Topic> topics = List.of();
	public static GetTopicsRequest request;

	@Implementation
	protected void getTopics(GetTopicsRequest request, Executor executor,
			OutcomeReceiver<GetTopicsResponse, Exception> receiver) {
		ShadowTopicsManager.request = request;
		GetTopicsResponse response = new GetTopicsResponse.Builder(topics).build();
		new Handler(Looper.getMainLooper()).post(() -> executor.execute(() -> receiver.onResult(response)));
	}
}
