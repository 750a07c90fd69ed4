// Stand-in for Flutter's engine (not the real Flutter SDK): the engine's messenger, and the Dart
// side that the start and the tests play through it. Values pass as Java objects.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class DartExecutor implements BinaryMessenger {

    /** A call that native code sent to Dart. */
    public static final class DartCall {
        public final String channel;
        public final String method;
        public final Object arguments;

        DartCall(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return channel + " " + method + " " + arguments;
        }
    }

    /** The reply Dart gets to one method call; it may come later, from any thread, and only once. */
    public static final class Reply implements MethodChannel.Result {
        private final CountDownLatch done = new CountDownLatch(1);
        private final Consumer<Reply> onDone;
        private String kind;
        private Object value;
        private String errorCode;
        private String errorMessage;

        Reply(Consumer<Reply> onDone) {
            this.onDone = onDone;
        }

        @Override
        public void success(Object result) {
            finish("success", result, null, null);
        }

        @Override
        public void error(String code, String message, Object details) {
            finish("error", details, code, message);
        }

        @Override
        public void notImplemented() {
            finish("notImplemented", null, null, null);
        }

        private void finish(String kind, Object value, String code, String message) {
            synchronized (this) {
                if (this.kind != null) {
                    throw new IllegalStateException("Reply already submitted");
                }
                this.kind = kind;
                this.value = value;
                this.errorCode = code;
                this.errorMessage = message;
            }
            done.countDown();
            if (onDone != null) {
                onDone.accept(this);
            }
        }

        public boolean isDone() {
            return done.getCount() == 0;
        }

        /** Waits up to timeoutMillis of real time; true when the reply has come. */
        public boolean await(long timeoutMillis) throws InterruptedException {
            return done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        }

        /** "success", "error" or "notImplemented"; null while no reply has come. */
        public synchronized String getKind() {
            return kind;
        }

        /** The success value, or the error's details. */
        public synchronized Object getValue() {
            return value;
        }

        public synchronized String getErrorCode() {
            return errorCode;
        }

        public synchronized String getErrorMessage() {
            return errorMessage;
        }
    }

    /** Records the events Dart gets on one event channel. */
    public static class Events implements EventChannel.EventSink {
        public final List<Object> values = new ArrayList<>();

        @Override
        public synchronized void success(Object event) {
            values.add(event);
        }

        @Override
        public synchronized void error(String code, String message, Object details) {
            values.add("error " + code + " " + message);
        }

        @Override
        public synchronized void endOfStream() {
            values.add("endOfStream");
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();
    private final List<DartCall> callsToDart = new ArrayList<>();
    private final PlatformViewsController platformViewsController;
    private volatile Consumer<DartCall> dartListener;

    public DartExecutor(PlatformViewsController platformViewsController) {
        this.platformViewsController = platformViewsController;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    @Override
    public void invokeDart(String channel, String method, Object arguments, MethodChannel.Result callback) {
        DartCall call = new DartCall(channel, method, arguments);
        synchronized (callsToDart) {
            callsToDart.add(call);
        }
        Consumer<DartCall> listener = dartListener;
        if (listener != null) {
            listener.accept(call);
        }
        // The Dart side answers no call of its own.
        if (callback != null) {
            callback.notImplemented();
        }
    }

    // ---- the Dart side ----

    /** Dart calls a method on a channel; with no handler on it, the reply is notImplemented. */
    public Reply call(String channel, String method, Object arguments) {
        return call(channel, method, arguments, null);
    }

    /** As call, with onDone run when the reply comes, on the thread that replies. */
    public Reply call(String channel, String method, Object arguments, Consumer<Reply> onDone) {
        Reply reply = new Reply(onDone);
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // As Flutter does: an exception in the handler becomes an error reply.
            Log.e("DartExecutor", "Failed to handle method call", e);
            if (!reply.isDone()) {
                reply.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        }
        return reply;
    }

    /** Dart listens on an event channel; false when nothing handles the channel. */
    public boolean listen(String channel, EventChannel.EventSink events) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(null, events);
        return true;
    }

    /** Dart creates a platform view of a registered type; returns its id. */
    public int createView(String viewType, Object creationArgs) {
        return platformViewsController.createView(viewType, creationArgs);
    }

    /** Every call that native code has sent to Dart, oldest first. */
    public List<DartCall> getCallsToDart() {
        synchronized (callsToDart) {
            return new ArrayList<>(callsToDart);
        }
    }

    /** Sees each later call that native code sends to Dart, on the thread that sends it. */
    public void setDartListener(Consumer<DartCall> listener) {
        dartListener = listener;
    }
}
