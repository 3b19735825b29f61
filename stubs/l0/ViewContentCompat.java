// Stand-in for an AndroidX core internal (view compat): offers content to a view. From API 31 the
// framework's View.performReceiveContent does it; older content holders are not taken by the view
// and come back whole.
package l0;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class ViewContentCompat {
    /** Returns the part of the content the view did not take, null when it took all of it. */
    public static Object performReceiveContent(View view, Object content) {
        if (Build.VERSION.SDK_INT >= 31 && content instanceof ContentInfo) {
            return view.performReceiveContent((ContentInfo) content);
        }
        // AndroidX first offers such content to the view's receive-content listener and then to
        // its default receiver; this stub returns it untouched.
        return content;
    }
}
