/*
 * Wraps a list of topics with equality and hashing that ignore order.
 */
package topics.model;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class Topics {
    public final List topics;
    public Topics(List list) {
        super();
        this.topics = list;
    }

    public int hashCode() {
        // Hashes the same set that equals compares, so equal objects hash alike.
        return Objects.hash(
        	new HashSet(this.topics));
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Topics)) {
            return false;
        } else {
        	List topics1 = this.topics;
            int size = topics1.size();
            // Sizes must match first; then the lists compare as sets, so duplicates collapse and
            // [A, A, B] equals [A, B, B].
            if (size != ((Topics) other).topics.size()) {
                return false;
            } else {
                // Order of the topics does not matter.
                Set set1 = new HashSet(topics1);
                return set1.equals(new HashSet(((Topics) other).topics));
            }
        }
    }

	@Override
    public String toString() {
        return "Topics=" + this.topics;
    }
}
