// Stand-in for RecyclerView's fast scroller, whose state the library keeps private: the animator
// that shows and hides the scrollbar and its state (1 showing, 2 shown, 3 hiding).
package recycler;

import android.animation.ValueAnimator;

public class ScrollbarFader {
    /**
     * Unlike the fast scroller's animator, this one has no listeners updating the scrollbar's
     * alpha or state.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;
}
