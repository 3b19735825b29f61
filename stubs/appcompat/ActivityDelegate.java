// Stand-in for appcompat's activity delegate, which keeps its action-mode state package-private:
// the window, the sub-decor, the action mode and its context view, the popup that shows that view,
// the runnable that shows the popup and the view's running fade.
package appcompat;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class ActivityDelegate {
    public Window window;
    public ViewGroup subDecor;
    public ActionMode actionMode;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewPropertyAnimatorCompat fadeAnim;

    /** Nothing here intercepts the back key for an open action mode, so there is no state to update. */
    public void updateBackCallbackState() {
    }
}
