/*
 * A success listener for MyLocationActivity's last-location request. It reads the activity's
 * requestingUpdates flag and calls back into updateMarkers and startLocationUpdates. It keeps no
 * state beyond the activity and kind.
 */
package common;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.norriro.MyLocationActivity;

/**
 * Kind 24: the last known location of MyLocationActivity. A known position draws the stops around
 * it at once; with none (null), the map waits for the first location update. The map becomes ready
 * after onResume has run, so the location updates are started here unless already requested.
 */
public final class ActivityCallback implements OnSuccessListener<Location> {
    public final int kind;
    public final MyLocationActivity activity;
    public ActivityCallback(MyLocationActivity myLocationActivity, int i) {
        this.kind = i;
        this.activity = myLocationActivity;
    }
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Location location) {
        if (location != null) {
            activity.updateMarkers(location);
        }
        // This check runs on both branches, so a null location still ends with updates running.
        if (!activity.requestingUpdates) {
            activity.startLocationUpdates();
        }
    }
}
