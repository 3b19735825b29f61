// Stand-in for appcompat's drop-down list view, which keeps its pending hover runnable private and
// its drawable-state refresh protected.
package widget;

import android.content.Context;
import android.widget.ListView;

public class HoverListView extends ListView {
    /**
     * Never set in this stub; appcompat sets it on hover exit.
     */
    public Runnable hoverResolver;

    public HoverListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
