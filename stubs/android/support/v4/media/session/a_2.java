// Stand-in for a shrunk library class of static helpers that the ad SDK's image-loader code
// (unnamed.DiskCache, unnamed.AdlibConfigManager, unnamed.ImageConfig) calls: progress check,
// quiet close, warning log and the debug-log switch; for unnamed.MultiHolder also the ad
// request's retry delays and an HTTP URL's request path.
package android.support.v4.media.session;

import android.util.Log;

import java.io.Closeable;

import unnamed.ProgressCallback;

public final class a_2 {
    /** The image loader's debug-log switch; the stand-in writes no debug lines, so nothing reads it. */
    public static boolean j;

    /** True when copying should stop: the callback (if any) answered false for this progress. */
    public static boolean d(ProgressCallback callback, int current, int total) {
        return callback != null && !callback.onProgress(current, total);
    }

    /** Closes without reporting a failure to close. */
    public static void b(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /** Logs a warning of the image loader. */
    public static void t(String msg) {
        Log.w("ImageLoader", msg);
    }

    /**
     * Seconds an ad request answered with status 300 waits before it is sent again, by its retry
     * count (0 to 3): each retry waits twice as long as the one before.
     */
    public static final int[] a = {30, 60, 120, 240};

    /** The path and query of an HTTP URL as a request line names them ("/" for an empty path). */
    public static String W(core.HttpAddress url) {
        String path = url.uri.getRawPath() == null || url.uri.getRawPath().isEmpty() ? "/" : url.uri.getRawPath();
        return url.uri.getRawQuery() == null ? path : path + "?" + url.uri.getRawQuery();
    }
}
