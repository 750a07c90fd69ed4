package util;

import java.io.Closeable;
import java.io.IOException;

public abstract class Streams {

    /**
     * Closes the stream and ignores a failure to close it; a null stream is skipped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
