// Stand-in for the Maps SDK's marker image handle. The stand-in map draws no images, so it holds
// nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
