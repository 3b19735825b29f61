// Stand-in for the ad SDK's internal logger (a shrunk library class): writes each line to the
// Android log under the calling class's name. Its int constructor is the kind the SDK's
// image-loader config builds as the disk cache's file name generator (kind 20); nothing reads the
// kind, so it is not kept.
package logging;

import android.util.Log;

public final class Logger2 {
    public static Logger2 instance;

    public Logger2(int kind) {
    }

    public static Logger2 getInstance() {
        if (instance == null) {
            instance = new Logger2(0);
        }
        return instance;
    }

    private static void write(int priority, Class<?> cls, String msg) {
        Log.println(priority, cls == null ? "Logger2" : cls.getSimpleName(), String.valueOf(msg));
    }

    public void debug(Class<?> cls, String msg) {
        write(Log.DEBUG, cls, msg);
    }

    public void log(Class<?> cls, String msg) {
        write(Log.DEBUG, cls, msg);
    }

    public void info(Class<?> cls, String msg) {
        write(Log.INFO, cls, msg);
    }

    public void error(Class<?> cls, String msg) {
        write(Log.ERROR, cls, msg);
    }

    public void exception(Class<?> cls, Throwable e) {
        write(Log.ERROR, cls, Log.getStackTraceString(e));
    }

    public static void logDebug(Class<?> cls, String msg) {
        write(Log.DEBUG, cls, msg);
    }

    public static void logInfo(Class<?> cls, String msg) {
        write(Log.INFO, cls, msg);
    }

    public static void logError(Class<?> cls, String msg) {
        write(Log.ERROR, cls, msg);
    }

    public static void logException(Class<?> cls, Throwable e) {
        write(Log.ERROR, cls, Log.getStackTraceString(e));
    }
}
