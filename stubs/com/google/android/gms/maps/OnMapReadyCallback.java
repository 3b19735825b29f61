// Stand-in for the Maps SDK's map-ready callback: handed the GoogleMap once the map view exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
