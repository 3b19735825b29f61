// Stand-in for a library helper that records which animation holder drives a view.
package l0;

import android.view.View;

import java.util.WeakHashMap;

import unnamed.MultiHolder;

public final class AnimatorUtils {
    private static final WeakHashMap<View, MultiHolder> bindings = new WeakHashMap<>();

    public static void bind(View view, MultiHolder holder) {
        bindings.put(view, holder);
    }
}
