// Stand-in for Play services' ConnectionResult: the outcome of a connection to a Play services
// API, made with its status code (0 is success); nothing reads the code back, so it is not kept.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    public ConnectionResult(int statusCode) {
    }
}
