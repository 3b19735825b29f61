// Stand-in for Play services' argument checks: f fails on a null string.
package com.google.android.gms.common.internal;

public final class Preconditions {
    public static String f(String value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
