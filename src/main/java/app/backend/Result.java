package app.backend;

/**
 * Possible result of a backend request.
 */
public abstract class Result {

    /**
     * Returns a successful result, with back-off time.
     */
    public static Result success(long nextRequestWaitMillis) {
        // The wait is stored as given with no range check, so zero or negative values pass
        // through.
        return new ResultValue(Status.OK, nextRequestWaitMillis);
    }

    /**
     * Returns a transient error.
     */
    public static Result transientError() {
        // Errors carry -1, so check getStatus before using getWaitMillis.
        return new ResultValue(Status.TRANSIENT_ERROR, -1);
    }

    /**
     * Returns a fatal error.
     */
    public static Result fatalError() {
        return new ResultValue(Status.FATAL_ERROR, -1);
    }

    /**
     * Returns the status of the result.
     */
    public abstract Status getStatus();

    /**
     * Returns the next request wait time if the status is OK, -1 otherwise.
     */
    public abstract long getWaitMillis();

    /**
     * Enum representing the status of a backend attempt.
     */
    public enum Status {
        /**
         * Indicates that we are ready for the next request.
         */
        OK,

        /**
         * A transient error has occurred.
         */
        TRANSIENT_ERROR,

        /**
         * A fatal error has occurred.
         */
        FATAL_ERROR
    }
}
