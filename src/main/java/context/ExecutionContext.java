package context;

/**
 * The context that a piece of work runs in; each of its elements is known by a key.
 */
public interface ExecutionContext {

    /**
     * Names one kind of element.
     */
    interface Key<E> {
    }
}
