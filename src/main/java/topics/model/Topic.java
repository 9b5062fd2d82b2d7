/*
 * Value type for one topic, equal only when code, taxonomy version and model version all match.
 */
package topics.model;

public final class Topic {
	public final long taxonomyVersion;
	public final long modelVersion;
	public final int topicCode;
	public Topic(int topicCode, long taxonomyVersion, long modelVersion) {
		super();
		this.taxonomyVersion = taxonomyVersion;
		this.modelVersion = modelVersion;
		this.topicCode = topicCode;
	}

	public int hashCode() {
		// Combines taxonomy, then model, then code with factor 31. For example, versions 1 and 2
		// with code 3 give 31 * (31 * 1 + 2) + 3 = 1026.
		return (31 * (31 * Long.hashCode(this.taxonomyVersion) + Long.hashCode(this.modelVersion))) + Integer.hashCode(this.topicCode);
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof Topic)) {
			return false;
		} else {
			Topic topic = (Topic) other;
			return this.taxonomyVersion == ((Topic) other).taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode;
		}
	}

	public String toString() {
		return "Topic { TaxonomyVersion=" + this.taxonomyVersion + ", ModelVersion=" + this.modelVersion
				+ ", TopicCode=" + this.topicCode + " }";
	}
}
