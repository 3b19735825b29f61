// Stand-in for Material's shared animation interpolators: the linear one.
package app.animation;

import android.view.animation.LinearInterpolator;

public final class SharedInterpolator {
    public static final LinearInterpolator LINEAR = new LinearInterpolator();
}
