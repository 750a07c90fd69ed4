// Replacement for Google Play services' client library (not the real library): the result of an
// asynchronous call, completed once by its TaskSource.
package tasks;

public final class Task {
    private boolean complete;
    private Object result;
    private Exception exception;

    synchronized void complete(Object result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        this.result = result;
        this.exception = exception;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!isSuccessful()) {
            throw new IllegalStateException("Task has no result", exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
