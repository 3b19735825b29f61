// Stand-in for a Kakao AdFit SDK internal: receives a failed ad request's error for its owner.
// The stand-in requests no ads, so it only logs the error.
package com.kakao.adfit.l;

import android.util.Log;

import com.kakao.adfit.common.volley.VolleyError;

public final class l_2 {
    public static void y(app.function.l_2 owner, VolleyError error) {
        Log.d("AdFit", "request failed", error);
    }
}
