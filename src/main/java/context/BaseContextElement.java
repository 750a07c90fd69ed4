package context;

/**
 * An element of an execution context, kept under its key; on its own it is a context of one.
 */
public abstract class BaseContextElement implements ExecutionContext {
    public final ExecutionContext.Key<?> key;

    public BaseContextElement(ExecutionContext.Key<?> key) {
        this.key = key;
    }
}
