// Stand-in for the Kakao AdFit SDK's bundled Volley response type; only its error-listener
// interface (a_2) is used.
package com.kakao.adfit.common.volley;

public final class g_2 {
    /** Listener told of a failed request. */
    public interface a_2 {
        void a(VolleyError error);
    }
}
