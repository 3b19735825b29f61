// Stand-in for Play services' LocationRequest: how often at most updates are delivered (fastest
// interval), which the stand-in client asks every provider for. The wanted interval and the
// accuracy asked for (priority) are taken but not kept, as that client uses neither.
package com.google.android.gms.location;

public final class LocationRequest {
    private long fastestInterval;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }
}
