/*
 * Thin static wrappers over one private SharedPreferences file, so every screen reads and writes
 * the same flags.
 */
package app.prefs;

import android.content.Context;

/**
 * Reads and writes flags in the "share_data" preferences, which the settings screen also writes.
 */
public final class PrefsUtil {

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously, so the value is stored before this method returns.
        context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
