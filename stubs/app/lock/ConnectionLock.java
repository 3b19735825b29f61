// Stand-in for a Play services object whose handler callback synchronises on its lock.
package app.lock;

public class ConnectionLock {
    public final Object lock = new Object();
}
