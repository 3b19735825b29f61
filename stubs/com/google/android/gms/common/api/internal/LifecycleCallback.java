// Stand-in for Play services' LifecycleCallback (a shrunk library class): a callback told of its
// host's lifecycle stages e (create, with its saved state), i (start), g (resume), j (stop) and
// f (destroy). The base does nothing at any stage; a subclass overrides the ones it needs.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public abstract class LifecycleCallback {
    public void e(Bundle savedState) {
    }

    public void i() {
    }

    public void g() {
    }

    public void j() {
    }

    public void f() {
    }
}
