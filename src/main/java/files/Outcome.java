/*
 * Immutable result pairing a success flag with a message, which success() leaves null.
 */
package files;

public final class Outcome {

    public final String message;

    public final boolean success;

    public Outcome(String message, boolean success) {

       this.message = message;
       this.success = success;
    }

    public static Outcome failure(String message) {
        return new Outcome(false, message);
    }

    public static Outcome success() {
        return new Outcome(true, null);
    }

    /**
     * Same as the other constructor with the arguments swapped; both factories use this one.
     */
    public Outcome(boolean success, String message) {

       this.success = success;
       this.message = message;
    }
}
