/*
 * Acts as an error handler context element that, only on API 26 and 27, forwards an exception to
 * the thread pre-handler found by reflection; on other versions handleException does nothing. The
 * reflective lookup runs on the first call, and its result is cached in preHandler even when the
 * lookup fails.
 */
package coroutine.handler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import async.ErrorHandler;

import context.BaseContextElement;
import context.ExecutionContext;

public final class AndroidExceptionHandler extends BaseContextElement implements ErrorHandler {
    // Holds "this" until the lookup has run, then the cached pre-handler getter (or null).
    private volatile Object preHandler = this;

    public AndroidExceptionHandler() {
        super(ErrorHandler.KEY);
    }

    public final Method getPreHandler() {
        Object obj = this.preHandler;
        Method method = null;
        // Any value other than the this sentinel means the lookup has already run; a cached null
        // is returned without retrying.
        if (obj != this) {
            return (Method) obj;
        }
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, because it is later invoked with a null
            // receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable e) {
        }
        this.preHandler = method;
        return method;
    }

    @Override
    public void handleException(ExecutionContext executionContext, Throwable exception)
            throws IllegalAccessException, InvocationTargetException {
        Object obj;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Method preHandler = getPreHandler();
            if (preHandler == null) {
                obj = null;
            } else {
                // Exceptions thrown by invoke propagate out as declared.
                obj = preHandler.invoke(null);
            }
            if (obj instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) obj).uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
