// Stand-in for the pending lists of RecyclerView's default item animator, which the library keeps
// private: items queued for removal, move, change and addition, the removals running now, and the
// batches that wait for them.
package recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

public abstract class PendingItemAnimator extends SimpleItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<MoveRecord> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeRecord> pendingChanges = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final ArrayList<ArrayList<MoveRecord>> moveBatches = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeRecord>> changeBatches = new ArrayList<>();
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionBatches = new ArrayList<>();
}
