/*
 * Holds a name and a LatLng coordinate for one map item.
 */
package app.transit;

import com.google.android.gms.maps.model.LatLng;

// 지도 출력용 아이템
public final class MapPoint{

    public String name;
    public LatLng position;
}
