// Stand-in for the HTTP library's quiet close: closes a resource and ignores any failure.
package support;

import java.io.Closeable;

public final class Closeables {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
