// Stand-in for the Maps SDK's GoogleMap, which cannot draw without Play services: a plain view that
// shows the camera's target and zoom and lists the markers by title (position if untitled), the
// one whose info window is open marked with "▶". Tapping a marker's row reaches the marker-click
// listener (with none set, it opens that marker's info window). Camera moves, animated or not,
// take effect at once.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Locale;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        /**
         * Returns nothing here; the Maps SDK's returns a boolean, and false still runs the default
         * click action.
         */
        void onMarkerClick(Marker marker);
    }

    private final LinearLayout view;
    private final ArrayList<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private Marker infoWindowMarker;
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;

    GoogleMap(LinearLayout view) {
        this.view = view;
        draw();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        draw();
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        draw();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera);
        draw();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * No location permission is checked; the Maps SDK throws SecurityException without one.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        draw();
    }

    /** Called by Marker.showInfoWindow: only one info window is open at a time. */
    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        draw();
    }

    private void draw() {
        view.removeAllViews();
        TextView cameraText = new TextView(view.getContext());
        cameraText.setText(String.format(Locale.US, "%.6f, %.6f  zoom %.1f%s", camera.target.latitude,
                camera.target.longitude, camera.zoom, myLocationEnabled ? "  (my location on)" : ""));
        view.addView(cameraText);
        for (Marker marker : markers) {
            TextView row = new TextView(view.getContext());
            String title = marker.getTitle() != null ? marker.getTitle() : String.format(Locale.US, "%.6f, %.6f",
                    marker.getPosition().latitude, marker.getPosition().longitude);
            row.setText(marker == infoWindowMarker ? "▶ " + title : title);
            row.setPadding(0, 16, 0, 16);
            row.setOnClickListener(v -> {
                // Without a listener only the info window opens; the Maps SDK's default also moves
                // the camera there.
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                } else {
                    marker.showInfoWindow();
                }
            });
            view.addView(row);
        }
    }
}
