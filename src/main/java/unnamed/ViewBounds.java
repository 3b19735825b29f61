/*
 * Holds an integer pair, left and top, taken from a view holder's item view position, set
 * directly, or built from a width and height with rotation applied. For kind 0 toString prints the
 * pair as left, "x", top; other kinds give Object's default text.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewBounds {
    public final int kind;
    public int left;
    public int top;

    /**
     * This constructor leaves left and top at 0 until recordBounds sets them; only kind 0 gets the
     * pair text from toString.
     */
    public ViewBounds(int kind) {
        this.kind = kind;
    }

    public ViewBounds(int i, int i2) {
        this.kind = 0;
        this.left = i;
        this.top = i2;
    }

    public final void recordBounds(RecyclerView.ViewHolder viewState) {
        View view = viewState.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                int i = this.left;
                // The 9 is only the builder's starting capacity; longer numbers make it grow.
                return new StringBuilder(9).append(i).append("x").append(this.top).toString();
            default:
                return super.toString();
        }
    }

    public ViewBounds(int measuredWidth, int measuredHeight, int i) {
        this.kind = 0;
        // Swap the sides when rotated by 90 or 270 degrees
        if (i % 180 == 0) {
            this.left = measuredWidth;
            this.top = measuredHeight;
            return;
        }
        this.left = measuredHeight;
        this.top = measuredWidth;
    }
}
