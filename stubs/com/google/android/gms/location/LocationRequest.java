// Stand-in for Play services' LocationRequest: how often updates are wanted (interval), how often
// at most they are delivered (fastest interval) and the accuracy asked for (priority, 100 = high
// accuracy). The stand-in client asks every provider for updates whatever the priority.
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval;
    private long fastestInterval;
    private int priority;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }
}
