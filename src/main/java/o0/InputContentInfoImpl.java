package o0;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * In g_2, a to e map to description, underlying info, content URI, permission request and link
 * URI.
 */
public interface h_2 {
    ClipDescription a();

    Object b();

    Uri c();

    void d();

    Uri e();
}
