// Stand-in for the default item animator's private record of one pending change: the changed holder.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ChangeRecord {
    public RecyclerView.ViewHolder holder;
}
