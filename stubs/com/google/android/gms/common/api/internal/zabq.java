// Stand-in for Play services' per-API connection handler (a shrunk library class): e() is the
// step that DispatchRunnable runs on the handler's thread.
package com.google.android.gms.common.api.internal;

public interface zabq {
    void e();
}
