// Stand-in for the static helpers that the ad SDK's image-loader code (unnamed.DiskCache,
// unnamed.AdlibConfigManager, unnamed.ImageConfig) calls: progress check, warning log and the
// debug-log switch.
package unnamed;

import android.util.Log;

public final class IoUtils {
    /** The image loader's debug-log switch; the stand-in writes no debug lines, so nothing reads it. */
    public static boolean writeDebugLogs;

    /** True when copying should stop: the callback (if any) answered false for this progress. */
    public static boolean shouldStopLoading(ProgressCallback callback, int current, int total) {
        return callback != null && !callback.onProgress(current, total);
    }

    /** Logs a warning of the image loader. */
    public static void warn(String msg) {
        Log.w("ImageLoader", msg);
    }
}
