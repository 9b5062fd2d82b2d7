/*
 * Suspending wrapper over the platform TopicsManager. getTopicsImpl builds the platform request
 * and waits on a cancellable continuation that ContinuationReceiver resumes. It then converts the
 * response into this package's Topics list. Subclasses may shape the request through
 * getTopicsRequest.
 */
package topics.model;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import receivers.ContinuationReceiver;

public abstract class TopicsApi {
	public final TopicsManager manager;
	public TopicsApi(TopicsManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * The base request names only the ads SDK.
	 */
	public GetTopicsRequest getTopicsRequest(TopicsRequest request) {
		return new GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName).build();
	}

	/**
	 * Suspending fetch: state 0 asks the manager, state 1 is the resumed call carrying its response.
	 * Returns the Topics, or the suspension marker while the manager has not answered.
	 */
	public static Object getTopicsImpl(TopicsApi api, TopicsRequest request, Continuation continuation) {
		TopicsContinuation cont;
		// A TopicsContinuation whose state has its top bit set is taken as the resumed call and
		// reused with that bit cleared. Any other continuation, such as a FetchTopicsAction, gets
		// a new frame that wraps it.
		if (continuation instanceof TopicsContinuation && (((TopicsContinuation) continuation).state & 0x80000000) != 0) {
			cont = (TopicsContinuation) continuation;
			cont.state -= 0x80000000;
		} else {
			cont = new TopicsContinuation(api, continuation);
		}
		Object result = cont.result;
		switch (cont.state) {
			case 0: {
				ResultKt.throwOnFailure(result);
				cont.savedApi = api;
				cont.state = 1;
				CancellableContinuationImpl _cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(cont), 1);
				_cont.initCancellability();
				// Runnable::run delivers the callback on whatever thread the manager uses, with no
				// hop. If the manager has already answered, getResult below holds the response
				// instead of the suspension marker.
				api.manager.getTopics(api.getTopicsRequest(request), Runnable::run, new ContinuationReceiver(_cont));
				result = _cont.getResult();
				if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
					return result;
				}
				break;
			} case 1: {
				ResultKt.throwOnFailure(result);
				break;
			} default: {
				throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
			}
		}
		// On both the direct path and the resumed path, result here is the raw GetTopicsResponse.
		// Each platform topic is copied field by field.
		List topics = new ArrayList();
		for (android.adservices.topics.Topic topic : ((GetTopicsResponse) result).getTopics()) {
			topics.add(new Topic(topic.getTopicId(), topic.getTaxonomyVersion(), topic.getModelVersion()));
		}
		return new Topics(topics);
	}
}
