// Replacement for Google Play services' client library (not the real library): the side of a
// Task that completes it.
package tasks;

public final class TaskSource {
    private final Task task = new Task();

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
