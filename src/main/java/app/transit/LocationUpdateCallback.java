/*
 * Receives location updates from Google Play services and passes the newest location of each
 * result to MyLocationActivity.updateMarkers.
 */
package app.transit;

import com.norriro.MyLocationActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback extends LocationCallback {
    public final MyLocationActivity activity;
    public LocationUpdateCallback(MyLocationActivity myLocationActivity) {
        this.activity = myLocationActivity;
    }
    @Override // com.google.android.gms.location.LocationCallback
    public final void onLocationResult(LocationResult locationResult) {
        // A null result or a null getLastLocation() is ignored, so updateMarkers never receives null.
        if (locationResult == null || locationResult.getLastLocation() == null) {
            return;
        }
        // getLastLocation is the most recent fix in the batch.
        activity.updateMarkers(locationResult.getLastLocation());
    }
}
