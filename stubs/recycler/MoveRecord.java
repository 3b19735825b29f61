// Stand-in for the default item animator's private record of one pending move: the moved holder.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public class MoveRecord {
    public RecyclerView.ViewHolder holder;
}
