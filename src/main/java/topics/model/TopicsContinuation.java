/*
 * Continuation that keeps the resumed value and the state of a suspended topics fetch.
 */
package topics.model;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TopicsContinuation extends ContinuationImpl {
    public TopicsApi savedApi;
    public Object result;
    public int state = 0;
    public final TopicsApi topicsApi;

    public TopicsContinuation(TopicsApi topicsApi, Continuation continuation) {
        super(continuation);
        this.topicsApi = topicsApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit makes state negative while keeping its low bits.
        // TopicsApi.getTopicsImpl is then entered again with this object and a null request.
        this.state |= 0x80000000;
        return TopicsApi.getTopicsImpl(this.topicsApi, (TopicsRequest)null, this);
    }
}
