package async;

import java.lang.reflect.InvocationTargetException;

import context.ExecutionContext;

/**
 * Handles an exception that a piece of work did not catch.
 */
public interface ErrorHandler {
    ExecutionContext.Key<ErrorHandler> KEY = new ExecutionContext.Key<ErrorHandler>() {
    };

    void handleException(ExecutionContext executionContext, Throwable exception)
            throws IllegalAccessException, InvocationTargetException;
}
