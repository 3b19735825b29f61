// Stand-in for core's list auto-scroll helper, whose runner state is private: the list it scrolls,
// its speed ramp and the flags the runner reads. It keeps animating while the list can still
// scroll in the ramp's direction.
package autoscroll;

import widget.HoverListView;

public class ListAutoScroller {
    public HoverListView target;
    public HoverListView listView;
    public final ScrollRamp ramp = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public boolean shouldAnimate() {
        int direction = (int) Math.signum(this.ramp.targetVelocityY);
        return direction != 0 && this.listView.canScrollList(direction);
    }
}
