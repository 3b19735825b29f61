// Stand-in for RecyclerView's private per-holder layout record: its flags (1 disappeared, 4 pre-
// and 8 post-layout info present) and the two infos, taken from and given back to a shared pool.
package recycler;

import androidx.core.util.Pools;

import unnamed.ViewBounds;

public final class HolderRecord {
    public static final Pools.SimplePool<HolderRecord> pool = new Pools.SimplePool<>(20);
    public int flags;
    public ViewBounds preInfo;
    public ViewBounds postInfo;

    public static HolderRecord obtain() {
        HolderRecord record = pool.acquire();
        return record == null ? new HolderRecord() : record;
    }
}
