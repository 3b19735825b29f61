package app.timeout;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import app.animation.SharedInterpolator;

/**
 * Abstract holder that is never instantiated; its only state is DEFAULT_MODE, which is always 0
 * once the class has loaded.
 */
public abstract class MainHandler {
    public static final int DEFAULT_MODE;

    // Loading the class touches the shared interpolator and creates a main-looper handler.
    static {
        DEFAULT_MODE = 0;
        LinearInterpolator interpolator = SharedInterpolator.LINEAR;
        new Handler(Looper.getMainLooper(), new MainThreadCallback());
    }
}
