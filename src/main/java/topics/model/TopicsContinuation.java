package topics.model;

import statemachine.BaseContinuation;

import suspension.ContinuationHandle;

public final class TopicsContinuation extends BaseContinuation {
    public TopicsApi savedApi;
    public Object result;
    public int state = 0;
    public final TopicsApi topicsApi;

    public TopicsContinuation(TopicsApi topicsApi, ContinuationHandle continuation) {
        super(continuation);
        this.topicsApi = topicsApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this as a resumed call. getTopicsImpl is re-entered with a null
        // request.
        this.state |= 0x80000000;
        return TopicsApi.getTopicsImpl(this.topicsApi, (TopicsRequest)null, this);
    }
}
