/*
 * Bridges the platform's OutcomeReceiver callbacks into a Kotlin continuation.
 */
package receivers;

import android.os.OutcomeReceiver;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Resumes the continuation with the platform's result, or with its error.
 */
public final class ContinuationReceiver implements OutcomeReceiver {
	public final Continuation continuation;
	public ContinuationReceiver(Continuation continuation) {
		super();
		this.continuation = continuation;
	}

	@Override
	public void onResult(Object result) {
		// The value goes in unwrapped, which Kotlin's Result treats as a success.
		continuation.resumeWith(result);
	}

	@Override
	public void onError(Throwable error) {
		// The error is wrapped as a failure, so the resumed code's throwOnFailure rethrows it.
		continuation.resumeWith(ResultKt.createFailure(error));
	}
}
