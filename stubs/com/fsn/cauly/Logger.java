// Stand-in for the Cauly ad SDK's log switch: the level set here decides whether the stand-in
// banner writes its lines to the Android log.
package com.fsn.cauly;

import android.util.Log;

public final class Logger {
    public enum LogLevel {
        None
    }

    private static LogLevel level;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    static void log(String msg) {
        if (level != LogLevel.None) {
            Log.d("Cauly", msg);
        }
    }
}
