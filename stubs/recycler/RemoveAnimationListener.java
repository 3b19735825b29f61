// Stand-in for the default item animator's listener on a removal's fade-out: when the fade ends it
// restores the view's alpha, reports the removal finished and drops the holder from the running
// removals.
package recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final PendingItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animation;
    public final View view;

    public RemoveAnimationListener(PendingItemAnimator animator, RecyclerView.ViewHolder holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchRemoveStarting(this.holder);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animation.setListener(null);
        this.view.setAlpha(1.0f);
        this.animator.dispatchRemoveFinished(this.holder);
        // DefaultItemAnimator also reports all animations finished once nothing is left running;
        // this listener stops here.
        this.animator.removeAnimations.remove(this.holder);
    }
}
