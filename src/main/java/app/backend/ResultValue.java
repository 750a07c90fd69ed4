package app.backend;

/**
 * The {@link Result} that the factory methods give: a status and a wait time.
 */
public final class ResultValue extends Result {
    public final Status status;
    public final long waitMillis;

    public ResultValue(Status status, long waitMillis) {
        this.status = status;
        this.waitMillis = waitMillis;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    @Override
    public long getWaitMillis() {
        return this.waitMillis;
    }
}
