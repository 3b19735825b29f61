// Stand-in for the HTTP library's internal access point: recycle puts a connection back into its
// pool as idle, stamped with the time it became idle, and wakes the pool's cleanup loop.
package internal;

import app.tasks.ConnectionPool;
import transport.HttpExchange;

public class InternalAccess {
    public static InternalAccess instance = new InternalAccess();

    public void recycle(ConnectionPool pool, HttpExchange.Connection connection) {
        synchronized (pool) {
            connection.idleSince = System.nanoTime();
            connection.repeating = true;
            pool.entries.add(connection);
            pool.notifyAll();
        }
    }
}
