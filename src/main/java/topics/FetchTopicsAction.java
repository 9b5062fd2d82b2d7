/*
 * Coroutine body that fetches topics. invoke makes a fresh copy through create and runs it, and
 * invokeSuspend hands itself to TopicsApi.getTopicsImpl as the continuation.
 */
package topics;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import topics.model.TopicsApi;
import topics.model.TopicsRequest;

/**
 * The block TopicsClient.getTopics starts: fetches the topics through the client's api.
 */
public final class FetchTopicsAction extends SuspendLambda implements Function2<Object, Object, Object> {
	public int label;
	public final TopicsClient client;
	public final TopicsRequest request;
	public FetchTopicsAction(TopicsClient client, TopicsRequest request, Continuation completion) {
		super(2, completion);
		this.client = client;
		this.request = request;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new FetchTopicsAction(client, request, completion);
	}

	public final Object invoke(Object scope, Object completion) {
		return ((FetchTopicsAction) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// Label 0 starts the fetch; label 1 is the resumed call that carries the Topics.
		ResultKt.throwOnFailure(result);
		// throwOnFailure, just above, rethrows a failure delivered on resumption before the label
		// is checked.
		if (label == 0) {
			// Set before the call, so that when getTopicsImpl suspends and later resumes this
			// body, the body skips the fetch and returns the delivered value.
			label = 1;
			return TopicsApi.getTopicsImpl(client.api, request, this);
		}
		return result;
	}
}
