/*
 * Immutable pair of the ads SDK name, which TopicsApi.getTopicsRequest copies into the platform
 * request, and a boolean flag.
 */
package topics.model;

public final class TopicsRequest {
	public final String adsSdkName;
	public final boolean shouldRecordObservation;
	public TopicsRequest(String adsSdkName, boolean shouldRecordObservation) {
		super();
		this.adsSdkName = adsSdkName;
		this.shouldRecordObservation = shouldRecordObservation;
	}
}
