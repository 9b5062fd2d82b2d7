/*
 * TopicsApi variant whose request building depends on mode.
 */
package topics.model;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

public final class ObservationTopicsApi extends TopicsApi {
	public final int mode;
	public ObservationTopicsApi(TopicsManager manager, int mode) {
		super(manager);
		this.mode = mode;
	}
	@Override
	public GetTopicsRequest getTopicsRequest(TopicsRequest request) {
		// Mode 1 builds the request with both the SDK name and the record-observation flag; other
		// modes fall back to the base TopicsApi request.
		switch(mode) {
			case 1: {
				GetTopicsRequest topicsRequest = new GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName)
						.setShouldRecordObservation(request.shouldRecordObservation).build();
				return topicsRequest;
			} default: {
				return super.getTopicsRequest(request);
			}
		}
	}
}
