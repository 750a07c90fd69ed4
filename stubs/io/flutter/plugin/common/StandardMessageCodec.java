// Stand-in for Flutter's engine (not the real Flutter SDK): values pass between the two sides as
// Java objects, so the codec only names the encoding that platform view arguments use.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
