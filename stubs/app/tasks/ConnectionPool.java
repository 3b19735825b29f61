// Stand-in for the HTTP library's connection pool as its cleanup loop sees it: the pooled entries,
// how long an idle entry is kept (nanoseconds) and how many idle entries may stay.
package app.tasks;

import java.util.ArrayList;

public class ConnectionPool {
    public final ArrayList<PooledConnection> entries = new ArrayList<>();
    public long keepAliveNanos;
    public int maxIdle;
}
