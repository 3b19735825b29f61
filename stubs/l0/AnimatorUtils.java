// Stand-in for a library helper that ties a view to the animation holder that drives it. Nothing
// here looks the holder up again, so it keeps no record.
package l0;

import android.view.View;

import unnamed.MultiHolder;

public final class AnimatorUtils {
    public static void bind(View view, MultiHolder holder) {
    }
}
