// Stand-in for the Adlib ad SDK's global configuration: logs the platform bindings the app makes
// (DownloadDB binds one on every launch) and reads/writes the SDK's small files; it starts no
// service and loads nothing from any network.
package com.mocoplex.adlib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdlibConfig {
    private static final String TAG = "AdlibConfig";
    /** Version the stand-in reports in the SDK's request parameters. */
    private static final String VERSION = "stand-in";

    private static AdlibConfig instance;

    public static AdlibConfig getInstance() {
        if (instance == null) {
            instance = new AdlibConfig();
        }
        return instance;
    }

    public void bindPlatform(String platform, String viewClassName) {
        Log.d(TAG, "bindPlatform " + platform + " -> " + viewClassName);
    }

    public String getAdlibSDKVersion() {
        return VERSION;
    }

    /** Directory shared between apps for the SDK's uuid.dat; the stand-in has none. */
    public String b() {
        return null;
    }

    /** Reads a small text file; null when it cannot be read. */
    public String e(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes a small text file. */
    public void c(String path, String text) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + path, e);
        }
    }

    public void b(Context context) {
        Log.d(TAG, "b(context): nothing to set up in the stand-in");
    }

    public void a(Context context) {
        Log.d(TAG, "a(context): nothing to set up in the stand-in");
    }

    /** Called when the app's last screen exits. */
    public void e() {
        Log.d(TAG, "exit");
    }
}
