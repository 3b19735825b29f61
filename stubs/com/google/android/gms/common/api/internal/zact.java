// Stand-in for Play services' sign-in coordinator (a shrunk library class): g is told the result
// of the sign-in step (b), e.g. a ConnectionResult(4) when sign-in is needed.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public final class zact {
    public interface ResultCallback {
        void b(ConnectionResult result);
    }

    public ResultCallback g;
}
