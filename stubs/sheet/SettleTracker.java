// Stand-in for the bottom sheet's private settle runnable: the behavior and sheet it settles, the
// drag helper that moves the sheet (the behavior keeps its own private), the target state and
// whether a settle step is posted. continueSettling posts the next step.
package sheet;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SettleTracker implements Runnable {
    public Object behavior;
    public View view;
    public ViewDragHelper dragHelper;
    public int targetState;
    public boolean posted;

    public void continueSettling(int targetState) {
        this.targetState = targetState;
        if (!this.posted) {
            this.posted = true;
            ViewCompat.postOnAnimation(this.view, this);
        }
    }

    @Override
    public void run() {
        new app.tasks.DispatchRunnable(this, 17).run();
    }
}
