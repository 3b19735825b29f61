// Stand-in for Play services' ConnectionResult: the status code of a connection to a Play
// services API; 0 is success.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
