// Stand-in for Play services' LifecycleCallback: a callback told of its host's lifecycle stages
// (create, with its saved state, start, resume, stop and destroy). The base does nothing at any
// stage; a subclass overrides the ones it needs.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public abstract class LifecycleCallback {
    public void onCreate(Bundle savedState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
