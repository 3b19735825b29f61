// Stand-in for a library's quiet close (the HTTP library's pool and the image loader's disk
// cache): closes a resource and ignores any failure.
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
