// Stand-in for Flutter's engine (not the real Flutter SDK): the messenger between native code and
// the Dart side. Values pass as Java objects, as Flutter's standard codec decodes them.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Registers (or, with null, removes) the handler of the Dart calls on a method channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Registers (or, with null, removes) the stream handler of an event channel. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** A call from native code to Dart; callback may be null. */
    void invokeDart(String channel, String method, Object arguments, MethodChannel.Result callback);
}
