// Stand-in for Play services' key of a bound service connection (a shrunk library class): b is
// the package of the service bound to.
package com.google.android.gms.common.internal;

public final class zzn {
    public String b;
}
