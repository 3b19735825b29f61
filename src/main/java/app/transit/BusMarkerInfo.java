package app.transit;

import com.google.android.gms.maps.model.Marker;

//마커 정보를 담고 있는 클래스

public final class BusMarkerInfo {
    /**
     * markerId is kept next to the Marker it belongs to.
     */
    public String markerId;
    public Marker marker;
}
