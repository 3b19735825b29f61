// Stand-in for the ad SDK's own storage helper (a shrunk library class): picks the directory for
// its cached files.
package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class PrefsUtil {
    /**
     * The app's external cache directory when preferExternal is set and external storage is
     * mounted, else (or when that directory is not available) the internal cache directory.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
