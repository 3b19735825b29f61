// Stand-in for Play services' lifecycle host of LifecycleCallbacks (a shrunk library class): the
// number of lifecycle stages its host has reached (b) and the host's saved state (c), which
// TaskRunnable replays onto a newly attached callback.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public final class zzb {
    public int b;
    public Bundle c;
}
