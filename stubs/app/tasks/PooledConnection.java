// Stand-in for one pooled connection as the pool's cleanup loop sees it: the resource to close,
// when it became idle (System.nanoTime), whether it is still usable and whether it is idle and
// may be reused.
package app.tasks;

import java.io.Closeable;

public class PooledConnection {
    public Closeable resource;
    public long idleSince = System.nanoTime();
    public boolean active = true;
    public boolean repeating;

    public long getDelay() {
        return this.idleSince;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isRepeating() {
        return this.repeating;
    }
}
