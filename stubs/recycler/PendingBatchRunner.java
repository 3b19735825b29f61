// Stand-in for the default item animator's batch runners: kind 0 runs a batch of moves, 1 of
// changes, 2 of additions. It runs the batch without animating: each item is reported finished at
// once, then the batch is emptied and dropped from the animator's waiting batches.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PendingBatchRunner implements Runnable {
    public final PendingItemAnimator animator;
    public final ArrayList batch;
    public final int kind;

    public PendingBatchRunner(PendingItemAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        // No dispatchMoveStarting, dispatchChangeStarting or dispatchAddStarting call comes first.
        // DefaultItemAnimator reports each start when that item's animation begins.
        for (Object item : this.batch) {
            if (this.kind == 0) {
                this.animator.dispatchMoveFinished(((MoveRecord) item).holder);
            } else if (this.kind == 1) {
                this.animator.dispatchChangeFinished(((ChangeRecord) item).holder, true);
            } else {
                this.animator.dispatchAddFinished((RecyclerView.ViewHolder) item);
            }
        }
        this.batch.clear();
        (this.kind == 0 ? this.animator.moveBatches : this.kind == 1 ? this.animator.changeBatches : this.animator.additionBatches).remove(this.batch);
    }
}
