// Stand-in for appcompat's listener on the action-mode view's fade-out: when the fade ends the view
// is hidden, its popup dismissed, and the fade dropped from the delegate.
package appcompat;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import unnamed.MultiHolder;

public final class FadeOutListener extends ViewPropertyAnimatorListenerAdapter {
    public final MultiHolder holder;

    public FadeOutListener(MultiHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(View view) {
        ActivityDelegate delegate = (ActivityDelegate) this.holder.state;
        delegate.actionModeView.setVisibility(View.GONE);
        if (delegate.actionModePopup != null) {
            delegate.actionModePopup.dismiss();
        }
        delegate.fadeAnim.setListener(null);
        delegate.fadeAnim = null;
    }
}
