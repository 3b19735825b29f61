// Stand-in for appcompat's alert-dialog controller, which keeps its scrolling content view private:
// "transitions" is that view, and apply shows the top and bottom scroll indicators only while the
// content can still scroll up or down.
package e;

import android.view.View;

public class TransitionHelper {
    public View transitions;

    public static void apply(View content, View upIndicator, View downIndicator) {
        if (upIndicator != null) {
            upIndicator.setVisibility(content.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (downIndicator != null) {
            downIndicator.setVisibility(content.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
